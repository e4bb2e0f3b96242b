// Stand-in for the online-policy API: the registration forms (previous insurance with the core-system check,
// nominee, documents), payment (Self Pay, or Khalti verified against the stand-in gateway's record), the
// proposal and its receipt.
package standin;

import static standin.OnlinePolicies.PATH;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class OnlinePolicyRegistration implements Endpoints {

    /** Uploaded images by policy id + "/" + part name ("personFile", "documentFile"). */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) {
        server.add(PATH + "GetPreviousInsuranceByPolicyId", request -> stored(request, "previousInsurance"));
        server.add(PATH + "SavePreviousInsurance", request -> save(request, "previousInsurance", "previousInsuranceId"));
        server.add(PATH + "InitializeCoreApi", request -> {
            JsonObject record = OnlinePolicies.record(request, "policyId");
            if (record == null) {
                return OnlinePolicies.noPolicy();
            }
            // No core system is contacted here. The session is a fresh random UUID kept on the
            // record, and the reply always carries responseCode "000". CheckPreviousInsurance
            // accepts only the latest id, so calling this again makes any earlier session id fail
            // with 401.
            record.addProperty("coreSessionId", UUID.randomUUID().toString());
            JsonObject session = new JsonObject();
            session.addProperty("responseCode", "000");
            session.add("sessionId", record.get("coreSessionId"));
            JsonObject data = new JsonObject();
            data.add("data", session);
            return OnlinePolicies.ok(data);
        });
        server.add(PATH + "CheckPreviousInsurance", OnlinePolicyRegistration::checkPreviousInsurance);
        server.add(PATH + "GetNomineeByPolicyId", OnlinePolicyRegistration::nominee);
        server.add(PATH + "SaveNominee", request -> save(request, "nominee", "nomineeId"));
        server.add(PATH + "GetDocumentByPolicyId", OnlinePolicyRegistration::document);
        server.add(PATH + "SaveDocument", OnlinePolicyRegistration::saveDocument);
        server.add(PATH + "GetDocumentFile", request -> {
            byte[] file = FILES.get(request.query.get("policyId") + "/" + request.query.get("file"));
            return file == null ? Reply.error(404, "No such file") : Reply.bytes("image/png", file);
        });
        server.add(PATH + "GetPaymentDetails", request -> stored(request, "payment"));
        server.add(PATH + "SavePayment", OnlinePolicyRegistration::savePayment);
        server.add(PATH + "VerifyAndSaveKhaltiPayment", OnlinePolicyRegistration::verifyKhaltiPayment);
        server.add(PATH + "RegisterNewProposal", OnlinePolicyRegistration::registerNewProposal);
        server.add(PATH + "GetReceipt", request -> {
            JsonObject record = OnlinePolicies.record(request, "policyId");
            if (record == null || !record.has("proposalExists")) {
                return OnlinePolicies.fail(400, "The proposal has not been registered");
            }
            JsonObject receipt = new JsonObject();
            receipt.addProperty("pdfName", OnlinePolicies.baseUrl(request) + PATH + "GetReceiptFile?policyId=" + record.get("policyId").getAsString());
            return OnlinePolicies.ok(receipt);
        });
        server.add(PATH + "GetReceiptFile", request -> {
            JsonObject record = OnlinePolicies.record(request, "policyId");
            if (record == null || !record.has("proposalExists")) {
                return Reply.error(404, "No such receipt");
            }
            return Reply.bytes("application/pdf", ("%PDF-1.4\n% Receipt of proposal " + record.get("policyId").getAsString()
                    + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The record's part (e.g. "nominee") as saved, or data null when there is none yet. */
    private static Reply stored(Request request, String part) {
        JsonObject record = OnlinePolicies.record(request, "policyId");
        if (record == null) {
            return OnlinePolicies.noPolicy();
        }
        return OnlinePolicies.ok(record.get(part));
    }

    /** Merges the sent members into the record's part, giving the part an id (idKey) the first time. */
    private static Reply save(Request request, String part, String idKey) {
        JsonObject record = OnlinePolicies.record(request, "policyId");
        if (record == null) {
            return OnlinePolicies.noPolicy();
        }
        JsonObject saved = record.has(part) ? record.getAsJsonObject(part) : new JsonObject();
        for (Map.Entry<String, JsonElement> member : request.json().entrySet()) {
            if (!member.getKey().equals("username") && !member.getKey().equals(idKey)) {
                saved.add(member.getKey(), member.getValue());
            }
        }
        if (!saved.has(idKey)) {
            saved.addProperty(idKey, OnlinePolicies.newId());
        }
        saved.add("policyId", record.get("policyId"));
        record.add(part, saved);
        OnlinePolicies.step(record, OnlinePolicies.number(saved, "formStep"));
        return OnlinePolicies.saved(true, "Saved", null);
    }

    /** Asks the core system (its data file) whether the applicant, by name and date of birth, already holds a policy. */
    private static Reply checkPreviousInsurance(Request request) {
        JsonObject record = OnlinePolicies.record(request, "policyId");
        if (record == null) {
            return OnlinePolicies.noPolicy();
        }
        if (!OnlinePolicies.text(record, "coreSessionId").equals(request.query.get("sessionId"))) {
            return OnlinePolicies.fail(401, "The core system session has expired");
        }
        JsonObject person = record.getAsJsonObject("person");
        JsonObject answer = new JsonObject();
        answer.addProperty("responseCode", 100);
        for (JsonElement element : Data.get("online_core_policies.json").getAsJsonArray()) {
            JsonObject holder = element.getAsJsonObject();
            if (OnlinePolicies.text(holder, "firstName").equalsIgnoreCase(OnlinePolicies.text(person, "firstName"))
                    && OnlinePolicies.text(holder, "lastName").equalsIgnoreCase(OnlinePolicies.text(person, "lastName"))
                    && OnlinePolicies.text(holder, "dateOfBirthAD").equals(OnlinePolicies.text(person, "dateOfBirthAD"))) {
                answer.addProperty("responseCode", 200);
                answer.addProperty("message", "Policy " + OnlinePolicies.text(holder, "policyNo") + " found");
                record.addProperty("holdsPolicy", true);
            }
        }
        return OnlinePolicies.ok(answer);
    }

    /** The nominee with every member present, names of the chosen items included; data null when there is none. */
    private static Reply nominee(Request request) {
        JsonObject record = OnlinePolicies.record(request, "policyId");
        if (record == null) {
            return OnlinePolicies.noPolicy();
        }
        JsonObject saved = record.getAsJsonObject("nominee");
        if (saved == null) {
            return OnlinePolicies.ok(null);
        }
        JsonObject nominee = new JsonObject();
        nominee.add("policyId", record.get("policyId"));
        nominee.add("nomineeId", saved.get("nomineeId"));
        for (String key : new String[]{"firstName", "middleName", "lastName", "mobile", "email", "fatherName"}) {
            nominee.addProperty(key, OnlinePolicies.text(saved, key));
        }
        named(nominee, saved, "genderId", "genderTitle", "genders", "title");
        named(nominee, saved, "salutationId", "salutationTitle", "salutations", "title");
        named(nominee, saved, "relationId", "relationName", "relationships", "relationName");
        named(nominee, saved, "stateCode", "stateName", "states", "stateName");
        named(nominee, saved, "districtCode", "districtName", "districts", "districtName");
        named(nominee, saved, "localUnitCode", "localUnitName", "localUnits", "localUnitName");
        nominee.addProperty("ward", OnlinePolicies.number(saved, "ward"));
        nominee.addProperty("formStep", OnlinePolicies.number(saved, "formStep"));
        return OnlinePolicies.ok(nominee);
    }

    private static void named(JsonObject target, JsonObject saved, String idKey, String nameKey, String list, String listNameKey) {
        int id = OnlinePolicies.number(saved, idKey);
        target.addProperty(idKey, id);
        target.addProperty(nameKey, OnlinePolicies.name(list, idKey, id, listNameKey));
    }

    private static Reply document(Request request) {
        JsonObject record = OnlinePolicies.record(request, "policyId");
        if (record == null) {
            return OnlinePolicies.noPolicy();
        }
        JsonObject saved = record.getAsJsonObject("document");
        if (saved == null) {
            return OnlinePolicies.ok(null);
        }
        JsonObject document = saved.deepCopy();
        String files = OnlinePolicies.baseUrl(request) + PATH + "GetDocumentFile?policyId=" + record.get("policyId").getAsString() + "&file=";
        document.addProperty("personImage", files + "personFile");
        document.addProperty("documentFile", files + "documentFile");
        document.addProperty("documentTypeName", OnlinePolicies.name("documentTypes", "documentTypeId",
                OnlinePolicies.number(saved, "documentTypeId"), "documentTypeName"));
        return OnlinePolicies.ok(document);
    }

    /**
     * Keeps the document details and images (multipart; an image not sent again stays as it was). Both images are
     * required, and the issue date may be neither in the future nor before the applicant's birth.
     */
    private static Reply saveDocument(Request request) {
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> fields = multipart(request, files);
        JsonObject record = OnlinePolicies.RECORDS.get(fields.getOrDefault("policyId", ""));
        if (record == null) {
            return OnlinePolicies.noPolicy();
        }
        String policyId = record.get("policyId").getAsString();
        for (String part : new String[]{"personFile", "documentFile"}) {
            if (!files.containsKey(part) && !FILES.containsKey(policyId + "/" + part)) {
                return OnlinePolicies.fail(400, "Both the photo and the document image are required");
            }
        }
        LocalDate issued = OnlinePolicies.adDate(fields.get("issuedDate"), fields.get("issuedDateType"));
        LocalDate born = OnlinePolicies.adDate(OnlinePolicies.text(record.getAsJsonObject("person"), "dateOfBirthAD"), "AD");
        if (issued == null || issued.isAfter(LocalDate.now()) || born != null && issued.isBefore(born)) {
            return OnlinePolicies.fail(400, "The issue date is not valid");
        }
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            FILES.put(policyId + "/" + file.getKey(), file.getValue());
        }
        JsonObject document = new JsonObject();
        document.addProperty("policyId", policyId);
        int documentId = OnlinePolicies.number(fields.get("documentId"));
        document.addProperty("documentId", documentId != 0 ? documentId : OnlinePolicies.newId());
        document.addProperty("documentTypeId", OnlinePolicies.number(fields.get("documentTypeId")));
        document.addProperty("issuedDateType", fields.getOrDefault("issuedDateType", ""));
        document.addProperty("issuedDate", fields.getOrDefault("issuedDate", ""));
        document.addProperty("issuedPlace", fields.getOrDefault("issuedPlace", ""));
        document.addProperty("documentNo", fields.getOrDefault("documentNo", ""));
        document.addProperty("formStep", OnlinePolicies.number(fields.get("formStep")));
        record.add("document", document);
        OnlinePolicies.step(record, OnlinePolicies.number(fields.get("formStep")));
        return OnlinePolicies.saved(true, "Documents saved", null);
    }

    /** The text parts of a multipart/form-data body; file parts go into files by part name. */
    private static Map<String, String> multipart(Request request, Map<String, byte[]> files) {
        Map<String, String> fields = new HashMap<>();
        String contentType = request.header("Content-Type");
        int boundaryAt = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (boundaryAt < 0) {
            return fields;
        }
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + contentType.substring(boundaryAt + 9).replace("\"", ""))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headersEnd < 0 || nameAt < 0 || nameAt > headersEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(headersEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (part.substring(0, headersEnd).contains("filename=")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /**
     * Keeps the chosen payment method and opens the payment record. A transaction id the app sends is not taken:
     * only a verified gateway payment sets one.
     */
    private static Reply savePayment(Request request) {
        JsonObject record = OnlinePolicies.record(request, "policyId");
        if (record == null) {
            return OnlinePolicies.noPolicy();
        }
        JsonObject body = request.json();
        JsonObject policy = record.getAsJsonObject("policy");
        if (OnlinePolicies.number(body, "paymentMethodId") != 0 && !paid(record)) {
            policy.addProperty("paymentMethodId", OnlinePolicies.number(body, "paymentMethodId"));
        }
        if (!record.has("payment")) {
            JsonObject payment = new JsonObject();
            payment.addProperty("paymentId", OnlinePolicies.newId());
            payment.addProperty("transactionId", "");
            payment.addProperty("payAmount", OnlinePolicies.decimal(policy, "netPremium"));
            record.add("payment", payment);
        }
        OnlinePolicies.step(record, OnlinePolicies.number(body, "formStep"));
        return OnlinePolicies.saved(true, "Payment method saved", null);
    }

    private static boolean paid(JsonObject record) {
        return !OnlinePolicies.text(record.getAsJsonObject("payment"), "transactionId").isEmpty();
    }

    /** Pays the net premium with a Khalti checkout token: the amount must be the premium and the gateway must know the token. */
    private static Reply verifyKhaltiPayment(Request request) {
        JsonObject record = OnlinePolicies.record(request, "policyId");
        if (record == null) {
            return OnlinePolicies.noPolicy();
        }
        JsonObject policy = record.getAsJsonObject("policy");
        long premiumPaisa = Math.round(OnlinePolicies.decimal(policy, "netPremium") * 100);
        long amount = OnlinePolicies.number(request.query.get("amount"));
        if (premiumPaisa == 0 || amount != premiumPaisa) {
            return OnlinePolicies.saved(false, "The amount does not match the premium", null);
        }
        if (!KhaltiGateway.redeem(request.query.get("token"), amount)) {
            return OnlinePolicies.saved(false, "The Khalti payment could not be verified", null);
        }
        JsonObject payment = record.has("payment") ? record.getAsJsonObject("payment") : new JsonObject();
        if (!payment.has("paymentId")) {
            payment.addProperty("paymentId", OnlinePolicies.newId());
        }
        payment.addProperty("transactionId", request.query.get("token"));
        payment.addProperty("payAmount", amount / 100.0);
        record.add("payment", payment);
        policy.addProperty("paymentMethodId", khaltiMethodId());
        return OnlinePolicies.saved(true, "Payment verified", null);
    }

    private static int khaltiMethodId() {
        for (JsonElement method : OnlinePolicies.list("paymentMethods")) {
            if (method.getAsJsonObject().get("paymentMethodName").getAsString().equalsIgnoreCase("Khalti")) {
                return method.getAsJsonObject().get("paymentMethodId").getAsInt();
            }
        }
        return 0;
    }

    /**
     * Registers the proposal when the application is complete: plan chosen with a verified mobile number, no policy in
     * the core system, documents and a payment method; paid when the method is Khalti.
     */
    private static Reply registerNewProposal(Request request) {
        JsonObject record = OnlinePolicies.record(request, "policyId");
        if (record == null) {
            return OnlinePolicies.noPolicy();
        }
        JsonObject policy = record.getAsJsonObject("policy");
        String refusal = null;
        if (!record.has("isMobileVerified") || OnlinePolicies.decimal(policy, "netPremium") == 0) {
            refusal = "The plan has not been chosen";
        } else if (!record.has("coreSessionId") || record.has("holdsPolicy")) {
            refusal = "The applicant's previous insurance has not been cleared";
        } else if (!record.has("document")) {
            refusal = "The documents have not been uploaded";
        } else if (OnlinePolicies.number(policy, "paymentMethodId") == 0) {
            refusal = "No payment method has been chosen";
        } else if (OnlinePolicies.number(policy, "paymentMethodId") == khaltiMethodId() && !paid(record)) {
            refusal = "The premium has not been paid";
        }
        if (refusal != null) {
            return OnlinePolicies.saved(false, refusal, null);
        }
        record.addProperty("proposalExists", true);
        OnlinePolicies.step(record, 10);
        return OnlinePolicies.saved(true, "Your proposal has been registered", null);
    }
}
