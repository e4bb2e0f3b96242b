/*
 * Parses a premium-detail XML reply into a PremiumDetail with a pull parser and hands the result
 * to a Callback. The parser's fields hold the partly built beans between events. A START_TAG
 * creates a bean, TEXT stores the latest text, and the matching END_TAG writes that text into the
 * current bean or attaches the finished bean to premiumDetail. Parsing completes in one
 * initiateParsing call, ending in either onSuccess or onError.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.DueSummary;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.Installment;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.PaidSummary;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.PremiumDetail;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * T is filled by an unchecked cast of PremiumDetail, so the callback receives a PremiumDetail
 * whatever T is declared as.
 */
class XMLTransactionParser<T> {

    private Callback<T> callback;
    /**
     * Created once per parser instance, so a second initiateParsing call on the same instance
     * fills the same object.
     */
    PremiumDetail premiumDetail = new PremiumDetail();
    PaidSummary paidSummary;
    DueSummary dueSummary;
    /**
     * installments collects installment elements as they close, and paidInstallments receives them
     * when the paidinstallment block ends.
     */
    List<Installment> installments, paidInstallments;
    Installment installment;
    /**
     * Holds the latest TEXT event, which the next END_TAG reads, so a leaf element's end stores
     * the text just before it.
     */
    private String text;

    /**
     * Walks events until END_DOCUMENT and delivers one result at the end.
     */
    public void initiateParsing(String xml) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespaces on, getName returns the local name, so prefixed tags still match the
            // comparisons below.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(new StringReader(xml));
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                // getName is null for TEXT events, but name is read only in the tag cases.
                String name = xpp.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (name.equalsIgnoreCase("paidsummary")) {
                            //initialize bean
                            paidSummary = new PaidSummary();
                        } else if (name.equalsIgnoreCase("duesummary")) {
                            //init bean
                            dueSummary = new DueSummary();
                        } else if (name.equalsIgnoreCase("paidinstallment")) {
                            // Both lists are reset here, so only the last paidinstallment block
                            // ends up in premiumDetail.
                            paidInstallments = new ArrayList<>();
                            installments = new ArrayList<>();
                        } else if (name.equalsIgnoreCase("installment")) {
                            installment = new Installment();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = xpp.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        // Leaf ends write into the current bean; a leaf outside its container
                        // finds a null bean, and the exception goes to onError.
                        if (name.equalsIgnoreCase("totalpaidamount")) {
                            paidSummary.setTotalPaidAmount(text);
                        } else if (name.equalsIgnoreCase("totalpaidlatefee")) {
                            paidSummary.setTotalPaidLateFee(text);
                        } else if (name.equalsIgnoreCase("totaldueamount")) {
                            dueSummary.setTotalDueAmount(text);
                        } else if (name.equalsIgnoreCase("totalduelatefee")) {
                            dueSummary.setTotalDueLateFee(text);
                        } else if (name.equalsIgnoreCase("paidsummary")) {
                            premiumDetail.setPaidSummary(paidSummary);
                        } else if (name.equalsIgnoreCase("duesummary")) {
                            premiumDetail.setDueSummary(dueSummary);
                        } else if (name.equalsIgnoreCase("installment")) {
                            // An installment is added when it closes, after its child elements
                            // have already set its fields.
                            installments.add(installment);
                        } else if (name.equalsIgnoreCase("installmentno")) {
                            installment.setInstallmentNo(text);
                        } else if (name.equalsIgnoreCase("duedate")) {
                            installment.setDueDate(text);
                        } else if (name.equalsIgnoreCase("receiptno")) {
                            installment.setReceiptNo(text);
                        } else if (name.equalsIgnoreCase("receiptdate")) {
                            installment.setReceiptDate(text);
                        } else if (name.equalsIgnoreCase("receiptissuedon")) {
                            installment.setReceiptIssuedOn(text);
                        } else if (name.equalsIgnoreCase("amount")) {
                            installment.setAmount(text);
                        } else if (name.equalsIgnoreCase("latefee")) {
                            installment.setLateFee(text);
                        } else if (name.equalsIgnoreCase("policyno")) {
                            installment.setPolicyNo(text);
                        } else if (name.equalsIgnoreCase("PaidInstallment")) {
                            //end of paid installments: store the collected installments
                            paidInstallments.addAll(installments);
                            // A copy is stored so later changes to paidInstallments do not show in
                            // premiumDetail.
                            ArrayList<Installment> tmp = new ArrayList<>();
                            tmp.addAll(paidInstallments);
                            premiumDetail.setPaidInstallments(tmp);
                        }
                        break;
                }
                // The next event is read before eventType moves on so an element that closes right
                // after opening can be detected. For example, with <amount>100</amount><latefee/>,
                // latefee would otherwise receive "100".
                int next = xpp.next();
                // an empty element clears the last read text
                if (eventType == XmlPullParser.START_TAG && next == XmlPullParser.END_TAG) {
                    try {
                        text = "";
                    } catch (Exception e) {

                    }

                }
                eventType = next;

            }
            // Reached only when the whole document parsed; any exception sends onError instead and
            // no partial result is delivered.
            callback.onSuccess((T) premiumDetail);

        } catch (Exception e) {
            callback.onError(e);
        }

    }

    /**
     * Stores the callback that initiateParsing reports to.
     */
    public XMLTransactionParser(Callback<T> callback) {
        this.callback = callback;
    }
}
