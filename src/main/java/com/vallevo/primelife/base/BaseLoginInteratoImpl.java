/*
 * Base holder that keeps the SoapApiCalls and MParser given to its constructor in protected fields
 * for subclasses, and does nothing else itself.
 */
package com.vallevo.primelife.base;

import com.vallevo.primelife.api.MParser;
import com.vallevo.primelife.api.SoapApiCalls;

public class BaseLoginInteratoImpl {
    protected SoapApiCalls soapApiCalls;
    protected MParser xmlPullParser;

    public BaseLoginInteratoImpl(SoapApiCalls soapApiCalls, MParser xmlPullParser) {
        this.soapApiCalls = soapApiCalls;
        this.xmlPullParser = xmlPullParser;
    }
}
