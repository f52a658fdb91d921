// Stand-in for the ixrerex SDK's com.ixrerex.core.mvp.model.StaticModel (served by no registry): a
// model kept by DataAccess for the whole SDK session.
package com.ixrerex.core.mvp.model;

public interface StaticModel {
}
