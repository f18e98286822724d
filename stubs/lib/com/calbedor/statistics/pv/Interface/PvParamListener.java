// Stand-in for the maker's page-view statistics (pv): plain; a page gives its pv arguments.
package com.calbedor.statistics.pv.Interface;

import java.util.HashMap;

public interface PvParamListener {
    HashMap<String, String> getPvArgs();

    HashMap<String, String> getPvContentId();
}
