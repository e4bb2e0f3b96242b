// Stand-in for ksoap2-android (not served by the registry): writes the SoapObject as the body of a SOAP envelope
// (each property an unqualified child element of the method element) and reads the first value inside the
// response element back as a SoapPrimitive. A SOAP fault comes out as an IOException carrying its faultstring.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    private SoapObject request;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        request = (SoapObject) soapObject;
    }

    public Object getResponse() {
        return response;
    }

    @Override
    public void write(XmlSerializer writer) throws IOException {
        writer.startDocument("UTF-8", null);
        writer.setPrefix("v", ENV);
        writer.startTag(ENV, "Envelope");
        writer.startTag(ENV, "Body");
        writer.setPrefix("n0", request.namespace);
        writer.startTag(request.namespace, request.name);
        for (int i = 0; i < request.propertyNames.size(); i++) {
            writer.startTag("", request.propertyNames.get(i));
            if (request.propertyValues.get(i) != null) {
                writer.text(request.propertyValues.get(i).toString());
            }
            writer.endTag("", request.propertyNames.get(i));
        }
        writer.endTag(request.namespace, request.name);
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
        writer.endDocument();
    }

    @Override
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        response = null;
        int bodyDepth = -1;
        boolean fault = false;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (bodyDepth < 0 && name.equals("Body")) {
                bodyDepth = parser.getDepth();
            } else if (name.equals("Fault")) {
                fault = true;
            } else if (fault && name.equals("faultstring")) {
                throw new IOException(parser.nextText());
            } else if (!fault && bodyDepth > 0 && parser.getDepth() == bodyDepth + 2) {
                response = new SoapPrimitive(parser.nextText());
                return;
            }
        }
        if (fault) {
            throw new IOException("SOAP fault");
        }
    }
}
