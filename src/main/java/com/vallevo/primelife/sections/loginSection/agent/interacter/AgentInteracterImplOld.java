/*
 * Fetches the same agent data through SOAP calls and returns results as maps parsed from XML. Each
 * method fills RequestParameters, registers SoapCallBacks on the inherited soapApiCalls, and then
 * starts the call. On completion it attaches an XmlParcer wrapping the caller's callback to the
 * inherited xmlPullParser. It parses the result only when the completed method name matches the
 * expected one.
 */
package com.vallevo.primelife.sections.loginSection.agent.interacter;

import android.util.Log;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.MParser;
import com.vallevo.primelife.api.RequestParameters;
import com.vallevo.primelife.api.SoapApiCalls;
import com.vallevo.primelife.api.SoapCallBacks;
import com.vallevo.primelife.base.BaseLoginInteratoImpl;
import com.vallevo.primelife.helper.XmlParcer;

import java.util.Map;

public class AgentInteracterImplOld extends BaseLoginInteratoImpl implements AgentInteracter<Map<String, Object>, Map<String, Object>> {

    public AgentInteracterImplOld(SoapApiCalls soapApiCalls, MParser xmlPullParser) {
        super(soapApiCalls, xmlPullParser);
    }

    @Override
    public void fetchAgencyDetailFromServer(String agentCode, String lastName, String dob, final Callback<Map<String, Object>> callback) {
        RequestParameters parameters = new RequestParameters();
        parameters.addParameter("strAgencyId", agentCode);
        parameters.addParameter("strLastName", lastName);
        parameters.addParameter("strDOB", dob);
        // Callbacks are registered before the call starts, because the reply is delivered only
        // through them.
        soapApiCalls.setCallBacks(new SoapCallBacks() {
            @Override
            public void onExcptionOccured(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onLoadingStarted() {

            }

            @Override
            public void onLoadingComplete(String result, String methodName) {
               // The parser reports through the caller's callback, so a parse result ends in that
               // callback rather than in this method.
               xmlPullParser.setCallback(new XmlParcer<Map<String, Object>>(callback));
                // A completion for any other method name is ignored, and in that case nothing here
                // calls back to the caller.
                if (methodName.equalsIgnoreCase("agencyLogon")) {
                    xmlPullParser.readXml(result.toString());
                }
            }
        });
        soapApiCalls.getAgencyLogon(parameters);
    }

    @Override
    public void fetchBusinessHistoryFromServer(String sessionId, String dateFrom, String dateTo, String businessType, final Callback<Map<String, Object>> callback) {
        RequestParameters parameters = new RequestParameters();
        parameters.addParameter("strBusinessType", businessType);
        // The session id is sent as strSessionId next to the date range, with the business type as
        // strBusinessType.
        parameters.addParameter("strSessionId", sessionId);
        parameters.addParameter("strDateFrom", dateFrom);
        parameters.addParameter("strDateTo", dateTo);
        parameters.addParameter("strBusinessType", businessType);
        soapApiCalls.setCallBacks(new SoapCallBacks() {
            @Override
            public void onExcptionOccured(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onLoadingStarted() {

            }

            @Override
            public void onLoadingComplete(String result, String methodName) {
                Log.d("rsponse_SOMETHING", result);
               xmlPullParser.setCallback(new XmlParcer<Map<String, Object>>(callback));
                // Only the agencyBusiness reply is parsed; other completions are dropped without a
                // callback.
                if (methodName.equalsIgnoreCase("agencyBusiness")) {
                    xmlPullParser.readXml(result.toString());
                }
            }
        });
        soapApiCalls.getAgencyBusiness(parameters);
    }
}
