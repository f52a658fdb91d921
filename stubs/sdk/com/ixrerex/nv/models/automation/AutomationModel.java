// Stand-in for the identity-verification SDK's
// com.ixrerex.nv.models.automation.AutomationModel (the SDK is served by no registry): the answer
// of an automation call, parsed from its JSON reply; a reply that is not a JSON object throws.
package com.ixrerex.nv.models.automation;

import org.json.JSONException;
import org.json.JSONObject;

public class AutomationModel {

    private final JSONObject automation;

    public AutomationModel(String response) throws JSONException {
        automation = new JSONObject(response);
    }
}
