/*
 * Callback contract for a parse run: a start signal, then either parsed response items with extra
 * data or an exception.
 */
package com.vallevo.primelife.interfaces;

import com.vallevo.primelife.api.ResponseModel;

import java.util.List;
import java.util.Map;

public interface ParsingCallBack {
    void onParsingStarted();
    void onParsingComplete(List<ResponseModel> responseItems, Map<String, Object> data);
    void onParsingException(Exception e);
}
