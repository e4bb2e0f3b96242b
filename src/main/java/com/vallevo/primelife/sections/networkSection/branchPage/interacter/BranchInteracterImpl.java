/*
 * Keeps a local database of branches in three levels (regional, branch, sub-branch) in step with
 * either a server or a bundled JSON asset, and answers reads from that database. A server sync
 * posts the saved update date, stores the AddUpdate lists, then on the diskIO executor deletes the
 * ids listed under Deleted and saves the response date. The asset load wipes all three levels
 * before storing. Each read runs on diskIO, reports an empty result as NoDataException, and calls
 * back from that executor.
 */
package com.vallevo.primelife.sections.networkSection.branchPage.interacter;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.exeption.ServerException;
import com.vallevo.primelife.model.Branch;
import com.vallevo.primelife.utility.AppExecutors;
import com.vallevo.primelife.utility.Constants;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Results are ArrayList<Branch>; context, apiRequest, apiUrlHelper and sharedPreferenceDate are
 * inherited from BaseInteractorImpl.
 */
public class BranchInteracterImpl extends BaseInteractorImpl implements BranchInteracter<ArrayList<Branch>> {

    public BranchInteracterImpl(Context context, int serverId, ApiRequest apiRequest) {
        super(context, serverId, apiRequest);
    }

    /**
     * No ApiRequest is passed here, so apiRequest holds whatever BaseInteractorImpl sets for this
     * constructor.
     */
    public BranchInteracterImpl(Context context, int serverId) {
        super(context,serverId);
    }

    @Override
    public void fetchDataFromServer(final int serverId, final Callback<ArrayList<Branch>> callback) {
        // Errors from building or sending the request reach the callback as a plain
        // ServerException, while failures in parsing or storing the response pass on the original
        // exception.
        try {
            JsonObject jsonObject = getRequestParamsWithDeviceToken();
            // The stored date is sent as "date" and moves forward only after a complete sync, so a
            // failed sync sends the same date again next time.
            jsonObject.addProperty("date",sharedPreferenceDate.getBranchUpdateDate());
            apiRequest.postRequest(apiUrlHelper.getURl(serverId), null, jsonObject, new Callback<JsonObject>() {
                @Override
                public void onSuccess(final JsonObject data) {
                    try {
                        DatabaseManager databaseManager= DatabaseManager.getInstance(context);
                        // A response without AddUpdate makes the next line throw a
                        // NullPointerException, which goes to callback.onError; the date is then
                        // not saved.
                        JsonObject addUpDateObject=data.getAsJsonObject("AddUpdate");
                        // levels: 0 = regional, 1 = branch, 2 = sub-branch
                        databaseManager.storeBranches(GsonUtils.getListFromJsonArray(addUpDateObject.getAsJsonArray("Regional"), Branch.class),Constants.REGIONAL);
                        databaseManager.storeBranches(GsonUtils.getListFromJsonArray(addUpDateObject.getAsJsonArray("Branch"), Branch.class),Constants.BRANCH);
                        databaseManager.storeBranches(GsonUtils.getListFromJsonArray(addUpDateObject.getAsJsonArray("SubBranch"), Branch.class),Constants.SUB_BRANCH);
                        // The date is read once the add/update lists are stored and saved only
                        // after the deletions below succeed.
                        final String date=data.get("Date").getAsString();
                        // Deletions and the date save run on diskIO, while the add/update stores
                        // above run on whichever thread delivered onSuccess.
                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    // A missing Deleted object throws here after the add/update
                                    // lists are already stored; the old date stays, so the next
                                    // sync sends it again.
                                    JsonObject deleteObject=data.getAsJsonObject("Deleted");
                                    DatabaseManager databaseManager= DatabaseManager.getInstance(context);
                                    databaseManager.deleteBranch(GsonUtils.getListFromJsonArray(deleteObject.getAsJsonArray("Regional"), Integer.class),Constants.REGIONAL);
                                    databaseManager.deleteBranch(GsonUtils.getListFromJsonArray(deleteObject.getAsJsonArray("Branch"), Integer.class),Constants.BRANCH);
                                    databaseManager.deleteBranch(GsonUtils.getListFromJsonArray(deleteObject.getAsJsonArray("SubBranch"), Integer.class),Constants.SUB_BRANCH);
                                    saveDateInLocalStorage(date);
                                    // On success the caller gets the regional list re-read from
                                    // the database, not the parsed response, so an empty regional
                                    // table ends in NoDataException. The splash prefetch
                                    // passes no callback.
                                    if(callback!=null){
                                        fetchRegionalDataFromDatabase(callback);
                                    }
                                }catch (Exception e){
                                    if(callback!=null){
                                        callback.onError(e);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        if(callback!=null){
                            callback.onError(e);
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    if(callback!=null){
                        // The presenter only treats NoDataException specially, so this
                        // ServerException shows its generic server error text.
                        callback.onError(new ServerException());
                    }
                }
            });
        } catch (Exception e) {
            if(callback!=null){
                callback.onError(new ServerException());
            }
        }
    }

    @Override
    public void fetchDataFromJsonFile(final Callback<ArrayList<Branch>> callback) {
        // AsyncTask runs doInBackground off the main thread and onPostExecute on it, so this
        // callback runs on the main thread, unlike the diskIO reads.
        class BackgroundExecute extends AsyncTask<Void, Integer, List<Branch>> {
            @Override
            protected List<Branch> doInBackground(Void... voids) {
                String jsonString= Utility.readDataFromAssets(context,"branch.json");
                List<Branch> branchArrayList=null;
                try{
                    DatabaseManager databaseManager= DatabaseManager.getInstance(context);
                    // All three levels are cleared before parsing; if parsing or storing throws,
                    // the exception is swallowed below, so the tables can be left empty or partly
                    // filled.
                    databaseManager.deleteBranch(Constants.REGIONAL);
                    databaseManager.deleteBranch(Constants.BRANCH);
                    databaseManager.deleteBranch(Constants.SUB_BRANCH);

                    JsonObject respJsonObject=GsonUtils.getJsonFromString(jsonString);
                    JsonObject addUpDateObject=respJsonObject.getAsJsonObject("AddUpdate");
                    // Only the regional list becomes the result, and it is assigned before the
                    // later stores. For example, if storing the Branch level throws, the regional
                    // list is still returned as success while the date stays unsaved.
                    branchArrayList=GsonUtils.getListFromJsonArray(addUpDateObject.getAsJsonArray("Regional"), Branch.class);
                    databaseManager.storeBranches(branchArrayList,Constants.REGIONAL);
                    databaseManager.storeBranches(GsonUtils.getListFromJsonArray(addUpDateObject.getAsJsonArray("Branch"), Branch.class),Constants.BRANCH);
                    databaseManager.storeBranches(GsonUtils.getListFromJsonArray(addUpDateObject.getAsJsonArray("SubBranch"), Branch.class),Constants.SUB_BRANCH);
                    saveDateInLocalStorage(respJsonObject.get("Date").getAsString());
                }catch (Exception e){}
                if(branchArrayList==null){
                    branchArrayList=new ArrayList<>();
                }
                return branchArrayList;
            }

            @Override
            protected void onPostExecute(List<Branch> branchArrayList) {
                super.onPostExecute(branchArrayList);
                if(callback!=null){
                    // An empty result, whether from an empty Regional array or a failure before it
                    // was parsed, becomes NoDataException.
                    if(branchArrayList.size()>0){
                        callback.onSuccess((ArrayList<Branch>) branchArrayList);
                    }else{
                        callback.onError(new NoDataException());
                    }
                }
            }
        }
        new BackgroundExecute().execute();
    }

    @Override
    public void saveDateInLocalStorage(String date) {
        sharedPreferenceDate.setBranchDate(date);
    }

    @Override
    public void clearData() {
        // Resets the update date to a fixed early value, which the next fetchDataFromServer sends
        // as "date", and wipes every branch level.
        sharedPreferenceDate.setBranchDate("01/01/2015");
        DatabaseManager.getInstance(context).deleteAllBranches();
    }

    @Override
    public void fetchDataFromLocalStorage(final Callback<ArrayList<Branch>> callback) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Reads branches of every level through getBranchesList, unlike
                // fetchRegionalDataFromDatabase; callback is called without a null check, so it
                // must be non-null.
                ArrayList<Branch> branchesList=DatabaseManager.getInstance(context).getBranchesList();
                if(branchesList.size()>0){
                    callback.onSuccess(branchesList);
                }else{
                    callback.onError(new NoDataException());
                }
            }
        });

    }

    @Override
    public void fetchRegionalDataFromDatabase(final Callback<ArrayList<Branch>> callback) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Serves both the presenter's local load and the success path of a server sync, so
                // both follow the same empty-table rule.
                ArrayList<Branch> regionalList=DatabaseManager.getInstance(context).getRegionalList();
                if(regionalList.size()>0){
                    callback.onSuccess(regionalList);
                }else{
                    callback.onError(new NoDataException());
                }
            }
        });

    }

    @Override
    public void fetchBranchesSubBranchesData(final int id, final int level, final Callback<ArrayList<Branch>> callback) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Arguments go to getChildBranch as (level, id), the reverse of this method's
                // parameter order. A branch with no children reports NoDataException instead of an
                // empty list.
                ArrayList<Branch> childBranchesList=DatabaseManager.getInstance(context).getChildBranch(level,id);
                if(childBranchesList.size()>0){
                    callback.onSuccess(childBranchesList);
                }else{
                    callback.onError(new NoDataException());
                }
            }
        });
    }
}
