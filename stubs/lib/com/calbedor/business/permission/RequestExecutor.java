// Stand-in for the maker's runtime-permission library (business.permission): goes on with or cancels a request.
package com.calbedor.business.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}
