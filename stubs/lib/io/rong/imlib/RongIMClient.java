// Stand-in for the Rong IM client: the IM service is not present, so it is never connected.
package io.rong.imlib;

public class RongIMClient {

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED(0), DISCONNECTED(2);

            private final int value;

            ConnectionStatus(int value) { this.value = value; }

            public int getValue() { return value; }
        }
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() { return INSTANCE; }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        // Always DISCONNECTED here, while the Rong client reports its live connection state.
        return ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    public void logout() { }
}
