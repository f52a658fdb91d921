// Stand-in for the ixrerex SDK's com.ixrerex.analytics.MetaInfo (served by no registry): the named
// values of an analytics event.
package com.ixrerex.analytics;

import java.util.HashMap;

public class MetaInfo extends HashMap<String, Object> {
}
