/*
 * Runs the system ping command with rising TTL values to list the routers on the way to a host,
 * and also offers a plain single ping. One shared instance keeps the current TTL, the hop list,
 * the last timing and the destination IP in fields. printTrace resets them, startTrace recursively
 * calls launchPing once per hop, and the parse methods pull the address and time out of each
 * ping's output. The destination IP is taken only from the TTL 1 ping and later decides when the
 * trace has reached the host.
 */
package com.calbedor.main.me.util;

import android.text.TextUtils;

import com.calbedor.main.me.bean.TracerouteContainer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TraceInfoUtil {

    private int ttl = 1;
    private List<TracerouteContainer> traces;
    private float elapsedTime;
    private String ipToPing;
    private static TraceInfoUtil traceInfoUtil;

    private TraceInfoUtil() {
    }

    public static TraceInfoUtil getInstance() {
        if (traceInfoUtil == null) {
            traceInfoUtil = new TraceInfoUtil();
        }

        return traceInfoUtil;
    }

    private String showResultInLog(String ip) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Trace ").append("（").append(ip).append("）").append("\n");
        if (traces != null && traces.size() > 0) {
            int i = 1;
            for (TracerouteContainer trace : traces) {
                stringBuilder.append(i++).append("、").append(trace.getIp()).append("  ").append(trace.getElapsedTime()).append("ms").append("\n");
            }
        }

        return stringBuilder.toString();
    }

    public String printTrace(int maxHops, String host) {
        traces = new ArrayList<TracerouteContainer>();
        // each trace starts again from the first hop
        ttl = 1;
        startTrace(maxHops, host);
        String traceStr = showResultInLog(host);
        // The list is dropped after formatting, so the next trace starts with a new one.
        traces = null;
        return traceStr;
    }

    /**
     * Uses whatever TTL the last trace left in the field, or 1 before any trace. Returns the raw
     * ping output, or an empty string if the ping failed.
     */
    public String printPing(String host) {
        String ping = "";
        try {
            ping = launchPing(host);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ping;
    }

    private void startTrace(int maxHops, String toHost) {
        String result = "";
        try {
            result = launchPing(toHost);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Empty output ends the recursion, so the trace stops at the first hop whose ping produced
        // nothing.
        if (!TextUtils.isEmpty(result)) {
            TracerouteContainer container = new TracerouteContainer();
            // Timing is parsed unless the packet was lost ("100%" loss) with no TTL-exceeded
            // reply.
            if (!result.contains("100%") || result.contains("exceed")) {
                try {
                    float elapse = Float.parseFloat(parseTimeFromPing(result));
                    // Below maxHops, a hop keeps the wall-clock time measured in launchPing; only
                    // the final ping at maxHops uses the time= value that ping printed. When time=
                    // is missing, the empty string fails to parse and elapsedTime stays unchanged.
                    elapsedTime = (ttl != maxHops) ? elapsedTime : elapse;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
            container.setIp(parseIpFromPing(result));
            container.setElapsedTime(String.valueOf(elapsedTime));
            traces.add(container);

            // Reaching the destination early jumps the TTL straight to maxHops, drops that entry
            // and pings once more. With maxHops 30, if hop 5 answers from the destination, the
            // list keeps hops 1–4, then adds the TTL 30 reply. That ends the recursion, because
            // the TTL is no longer below maxHops.
            if ((traces.get(traces.size() - 1).getIp().equals(ipToPing))) {
                if (ttl < maxHops) {
                    ttl = maxHops;
                    traces.remove(traces.size() - 1);

                    startTrace(maxHops, toHost);
                }
            } else {
                // Any other hop, including a silent "*", moves one TTL further until maxHops.
                if (ttl < maxHops) {
                    ttl++;

                    startTrace(maxHops, toHost);
                }
            }
        }
    }

    private String launchPing(String host) throws IOException {
        BufferedReader in = null;
        Process traceProcess = null;
        String str = "";
        try {
            // Sends one echo request (-c 1) with the TTL currently held in the field (-t).
            String[] ping = {"ping", "-c", "1", "-t", String.valueOf(ttl), host};
            long before = System.currentTimeMillis();
            traceProcess = Runtime.getRuntime().exec(ping);
            in = new BufferedReader(new InputStreamReader(traceProcess.getInputStream()));
            StringBuffer stringBuffer = new StringBuffer();
            String line;
            while ((line = in.readLine()) != null) {
                // Lines are joined without separators, so the parsers search one long string.
                stringBuffer.append(line);

                if (line.contains("From") || line.contains("from")) {
                    // Timed from before the process starts, so process startup is included; the
                    // value is set only when a line names a replying host.
                    elapsedTime = System.currentTimeMillis() - before;
                }
            }
            str = stringBuffer.toString();
            if (ttl == 1) {
                // Only the first hop reads the header address; later hops are compared against it.
                ipToPing = parseIpToPingFromPing(str);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // The process is destroyed and the reader closed even if reading failed.
            if (traceProcess != null) {
                traceProcess.destroy();
            }
            if (in != null)
                in.close();
        }
        return str;
    }

    private String parseIpFromPing(String str) {
        String ip;
        int start;
        int end;
        if (str.contains("From")) {
            start = str.indexOf("From");
            ip = str.substring(start + 5);
            if (ip.contains("(")) {
                start = ip.indexOf("(");
                end = ip.indexOf(")");
                ip = ip.substring(start + 1, end);
            } else {
                end = ip.contains(":") ? ip.indexOf(":") : ip.indexOf(" ");
                ip = ip.substring(0, end);
            }
        } else if (!str.contains("from")) {
            // No router or destination answered this hop.
            ip = "*";
        } else {
            // Takes the first parenthesised text in the whole output, which in usual ping output
            // is the address in the PING header.
            start = str.indexOf("(");
            end = str.indexOf(")");
            ip = str.substring(start + 1, end);
        }
        return ip;
    }

    private String parseIpToPingFromPing(String str) {
        String ip = "";
        int start;
        int end;
        if (str.contains("PING")) {
            start = str.indexOf("(");
            end = str.indexOf(")");
            ip = str.substring(start + 1, end);
        }
        return ip;
    }

    private String parseTimeFromPing(String str) {
        String elapsedTime = "";
        int start;
        int end;
        // "time=12.3 ms" gives "12.3"; without time= the result is empty.
        if (str.contains("time=")) {
            start = str.indexOf("time=");
            elapsedTime = str.substring(start + 5);
            end = elapsedTime.indexOf(" ");
            elapsedTime = elapsedTime.substring(0, end);
        }
        return elapsedTime;
    }
}
