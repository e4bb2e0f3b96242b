/*
 * Ordered collection of tag/value pairs that SoapAsync reads by index and adds as SOAP request
 * properties; duplicate tags are kept, and the order of addParameter calls is the order sent.
 */
package com.vallevo.primelife.api;

import java.util.ArrayList;
import java.util.List;

public class RequestParameters {


    public void addParameter(String TAG, String value) {

        rq.add(new RequestParameter(TAG, value));
    }

    public RequestParameter getParameter(int index) {


        return rq.get(index);
    }

    public int getParametersCount() {

        return rq.size();
    }

    protected class RequestParameter {

        public RequestParameter(String TAG, String value) {

            this.TAG = TAG;
            this.value = value;
        }

        private String TAG;
        private String value;

        public String getTAGName() {

            return TAG;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Backing list; getParameter throws for an index outside zero to size minus one.
     */
    private List<RequestParameter> rq = new ArrayList<>();
}
