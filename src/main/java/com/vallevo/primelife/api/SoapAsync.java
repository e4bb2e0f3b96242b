/*
 * Performs one SOAP 1.0 request off the main thread. onPreExecute reports the start, and
 * doInBackground builds a request from a RequestParameters and a method name and posts it to a
 * fixed endpoint. onPostExecute then reports the response text or the failure to the
 * SoapCallBacks. Any exception during the HTTP call or response handling is kept in error rather
 * than thrown, so failures reach the listener on the main thread.
 */
package com.vallevo.primelife.api;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SoapAsync extends AsyncTask<Object, Void, String> {

    private SoapCallBacks listeners;
    private String responseString;
    private Exception error;
    private String METHOD;
    private String NAMESPACE ="http://ns.insurer.example/";
    private static final String URL = "http://api.insurer.example:80/usInsurance?wsdl";


    public SoapAsync(SoapCallBacks listeners) {

        this.listeners = listeners;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listeners.onLoadingStarted();

    }

    /**
     * Expects execute(RequestParameters, method name), in that order.
     */
    @Override
    protected String doInBackground(Object... params) {


        //Verify parameters
        if (!(params[0] instanceof RequestParameters)) {
            //notify first parameter is not valid
            listeners.onExcptionOccured(new Exception("First parameter needs to be of type RequestParameter"));
        }

        RequestParameters rq = (RequestParameters) params[0];

        if (!(params[1] instanceof String)) {
            //notify second parameter needs to be String
            listeners.onExcptionOccured(new Exception("Second parameter needs to be of type string with the value as method name"));

        }

        METHOD = (String) params[1];

        // The SOAP action is the namespace, then the method name, then a trailing slash; the
        // method name is also the request element name.
        String SOAP_ACTION = NAMESPACE+METHOD+"/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD);



        //Build Soapobject from request parameter
        for (int paramIndex = 0; paramIndex < rq.getParametersCount(); paramIndex++) {

            RequestParameters.RequestParameter parameter = rq.getParameter(paramIndex);
            request.addProperty(parameter.getTAGName(), parameter.getValue());
            Log.d("REQUEST", "TAG: "+parameter.getTAGName());

        }

        //Set SoapEnvelope

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        envelope.setOutputSoapObject(request);
        List <HeaderProperty> headerPropertyArrayList = new ArrayList<>();
        // Asks the server to close the connection after this response.
        headerPropertyArrayList.add(new HeaderProperty("Connection","close"));
        HttpTransportSE httpTransport = new HttpTransportSE(URL);



        try {
            httpTransport.call(SOAP_ACTION, envelope,headerPropertyArrayList);
            // A response that is not a SoapPrimitive throws a ClassCastException, which is caught
            // below and leaves responseString null.
            SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
            responseString = resultsRequestSOAP.toString();
            Log.d("soapResponse", responseString);
        } catch (Exception e) {
            //If exception occurs, report it on the UI thread in onPostExecute
            error = e;
        }

        return responseString;

    }

    @Override
    protected void onPostExecute(String result) {

        // An empty response string still counts as success; only null means failure.
        if(result != null)
            //Once processing is complete return data
            listeners.onLoadingComplete(result ,METHOD);
        else
            listeners.onExcptionOccured(error != null ? error : new Exception("Error processing data please try again"));

    }

}
