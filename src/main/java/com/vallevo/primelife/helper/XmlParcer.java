/*
 * Adapts parser events to a Callback. A finished parse becomes onSuccess with the main data map,
 * or onError with a NoDataException or a LoginException, and a parse exception is forwarded
 * unchanged.
 */
package com.vallevo.primelife.helper;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.ResponseModel;
import com.vallevo.primelife.exeption.LoginException;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.interfaces.ParsingCallBack;

import java.util.List;
import java.util.Map;

public class XmlParcer<T> implements ParsingCallBack {
    Callback<T> callback;
    public XmlParcer(Callback callback) {
        this.callback=callback;

    }

    @Override
    public void onParsingStarted() {

    }

    @Override
    public void onParsingComplete(List<ResponseModel> parsedDataList, Map<String,Object> mapMainData) {
        // Both results empty means nothing was parsed.
        if(parsedDataList.size()==0&&mapMainData.size()==0){
            callback.onError(new NoDataException());
        }else {
            // Success needs both the response list and the map to be non-empty; one without the
            // other is treated as no data.
            if(parsedDataList.size()>0&&mapMainData.size()>0){
                if (parsedDataList.size()==1){
                    // A lone entry tagged errorcode, in any case, is reported as a LoginException
                    // carrying its value.
                    if(parsedDataList.get(0).getTAG().equalsIgnoreCase("errorcode")){
                        callback.onError(new LoginException(parsedDataList.get(0).getValue()));
                    }else {
                        // Unchecked cast: T must be a Map type, or using the result throws
                        // ClassCastException.
                        callback.onSuccess((T)mapMainData);
                    }
                }else {
                    callback.onSuccess((T)mapMainData);
                }
            }else {
                callback.onError(new NoDataException());
            }
        }
    }

    @Override
    public void onParsingException(Exception ex) {
        callback.onError(ex);
    }
}
