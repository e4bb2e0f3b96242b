/*
 * Fetches agent training records from a server endpoint or from the local database and hands them
 * to callbacks. fetchDataFromServer posts a request with the device token, limit, training id and
 * a date. A paramId of 0 is a full refresh: the returned list is stored in the database and the
 * server's "Date" is saved as the update date. Any other paramId takes its date from startDate,
 * and the result only goes to the callback. fetchDataFromLocalStorage reads the stored list on the
 * disk IO executor. Empty results from either path are reported as NoDataException.
 */
package com.vallevo.primelife.sections.InformationSection.agentTraining.interacter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.CallbackWithInputId;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.model.AgentTraining;
import com.vallevo.primelife.sections.InformationSection.InformationCommonInteracter;
import com.vallevo.primelife.sharedPreference.SharedPreferenceVersionCode;
import com.vallevo.primelife.utility.AppExecutors;
import com.vallevo.primelife.utility.DateUtility;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class AgentTrainingInteractorImpl extends BaseInteractorImpl implements InformationCommonInteracter<List<AgentTraining>> {

    public AgentTrainingInteractorImpl(Context context, int languageType) {
        super(context, languageType);
    }

    @Override
    public void fetchDataFromServer(ApiRequest apiRequest, int urlId, final int paramId, String startDate, final CallbackWithInputId<List<AgentTraining>> callback) {
        try {
            JsonObject paramsObject = getRequestParamsWithDeviceTokenAndLimit();
            paramsObject.addProperty("agentTrainingId",paramId);
            // With paramId 0 the request carries the saved update date from shared preferences.
            // Otherwise the text inside brackets in startDate is read as a Unix date and converted
            // to the server date format.
            if(paramId==0){
                paramsObject.addProperty("date",sharedPreferenceDate.getAgentTrainingUpdateDate());
            }else {
                String formatedDate = DateUtility.getServerDateFormatFromUnixDate(Utility.getTextWithinBracket(startDate));
                paramsObject.addProperty("date",formatedDate);
            }
            apiRequest.postRequest(apiUrlHelper.getURl(urlId), null, paramsObject, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject resultObject) {
                    try {
                        if (resultObject != null) {
                            List<AgentTraining> agentTrainingList = GsonUtils.getListFromJsonArray(resultObject.getAsJsonArray("AddUpdate"), AgentTraining.class);
                            // Only full refreshes (paramId 0) touch the database and the saved
                            // date. A response without "Date" throws here and is routed to onError
                            // below.
                            if(paramId==0) {
                                DatabaseManager.getInstance(context).storeAgentTrainingData(agentTrainingList);
                                saveUpdatedDate(resultObject.get("Date").getAsString());
                            }
                            // An empty list is reported as NoDataException even after a full
                            // refresh has stored it and saved its date.
                            if (agentTrainingList.size() > 0)
                                callback.onSuccess(agentTrainingList, paramId);
                            else
                                callback.onError(new NoDataException());
                        } else {
                            // This calls the anonymous callback's own onError, which forwards to
                            // the caller's callback.
                            onError(new NoDataException());
                        }

                    } catch (Exception e) {
                        // Failures while parsing "AddUpdate", storing data or reading "Date" all
                        // reach the caller's callback as errors.
                        onError(e);
                    }

                }

                @Override
                public void onError(Exception ex) {
                    callback.onError(ex);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the parameters or issuing the request are reported
            // through the same callback.
            callback.onError(e);
        }
    }

    @Override
    public void saveUpdatedDate(String date) {
        sharedPreferenceDate.setAgentTrainingDate(date);
    }

    @Override
    public void fetchDataFromLocalStorage(final Callback<List<AgentTraining>> callback) {
        // The callback runs on the disk IO executor's thread, so receivers must switch threads
        // before touching views.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                DatabaseManager databaseManager = DatabaseManager.getInstance(context);
                SharedPreferenceVersionCode sharedPreferenceVersionCode = new SharedPreferenceVersionCode(context);
                int versionCode = sharedPreferenceVersionCode.getVersionCode();
                // drop agent training data stored under older version codes
                if (versionCode < 33) {
                    databaseManager.deleteAgentTrainingData();
                }
                // The cast requires getAgentTrainingList to return an ArrayList.
                final ArrayList<AgentTraining> agentTrainingArrayList = (ArrayList<AgentTraining>) databaseManager.getAgentTrainingList();
                if (agentTrainingArrayList.size() != 0) {
                    callback.onSuccess(agentTrainingArrayList);

                } else {
                    callback.onError(new NoDataException());
                }

            }
        });
    }
}
