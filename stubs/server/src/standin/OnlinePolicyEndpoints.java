// Stand-in for the online-policy API (<base>api/v1/…): reference lists, age and BMI, the applicant (basic info and
// personal details) and reference codes. Plans and premiums are in OnlinePolicyQuotes, the registration forms and
// payment in OnlinePolicyRegistration; the records they share in OnlinePolicies.
package standin;

import static standin.OnlinePolicies.PATH;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;
import java.util.UUID;

public final class OnlinePolicyEndpoints implements Endpoints {

    @Override
    public void register(StandInServer server) {
        server.add(PATH + "GetGenders", request -> {
            JsonObject product = OnlinePolicies.product(OnlinePolicies.number(request.query.get("productId")));
            JsonArray genders = new JsonArray();
            for (JsonElement gender : OnlinePolicies.list("genders")) {
                if (product == null || product.getAsJsonArray("genders").contains(gender.getAsJsonObject().get("genderId"))) {
                    genders.add(gender);
                }
            }
            return OnlinePolicies.ok(genders);
        });
        server.add(PATH + "GetSalutations", request -> filtered("salutations", "genderId", request.query.get("genderId")));
        server.add(PATH + "GetOccupations", request -> OnlinePolicies.ok(OnlinePolicies.list("occupations")));
        server.add(PATH + "GetQualifications", request -> OnlinePolicies.ok(OnlinePolicies.list("qualifications")));
        server.add(PATH + "GetStates", request -> OnlinePolicies.ok(OnlinePolicies.list("states")));
        server.add(PATH + "GetDistricts", request -> filtered("districts", "stateCode", request.query.get("stateCode")));
        server.add(PATH + "GetLocalUnits", request -> filtered("localUnits", "districtCode", request.query.get("districtCode")));
        server.add(PATH + "GetMaritalStatusList", request -> OnlinePolicies.ok(OnlinePolicies.list("maritalStatuses")));
        server.add(PATH + "GetAnnualIncomes", request -> OnlinePolicies.ok(OnlinePolicies.list("annualIncomes")));
        server.add(PATH + "GetNomineeRelationships", request -> OnlinePolicies.ok(OnlinePolicies.list("relationships")));
        server.add(PATH + "GetDocumentTypes", request -> OnlinePolicies.ok(OnlinePolicies.list("documentTypes")));
        server.add(PATH + "GetPaymentMethods", request -> OnlinePolicies.ok(OnlinePolicies.list("paymentMethods")));
        server.add(PATH + "GetPaymentFrequency", request -> OnlinePolicies.ok(OnlinePolicies.list("paymentFrequencies")));

        server.add(PATH + "CalculateAge", OnlinePolicyEndpoints::calculateAge);
        server.add(PATH + "CalculateBMI", OnlinePolicyEndpoints::calculateBmi);
        server.add(PATH + "CheckNewProposal", OnlinePolicyEndpoints::checkNewProposal);
        server.add(PATH + "SavePolicy", request -> savePerson(OnlinePolicies.newRecord(), request.json()));
        server.add(PATH + "UpdatePerson", request -> {
            JsonObject record = OnlinePolicies.record(request, "policyId");
            return record == null ? OnlinePolicies.noPolicy() : savePerson(record, request.json());
        });
        server.add(PATH + "GetPersonDetails", request -> {
            JsonObject record = OnlinePolicies.record(request, "policyID");
            return record == null ? OnlinePolicies.noPolicy() : OnlinePolicies.ok(personDetails(record));
        });
        server.add(PATH + "EmailReferenceNo", OnlinePolicyEndpoints::emailReferenceNo);
        server.add(PATH + "CheckPolicyReferenceCode", OnlinePolicyEndpoints::checkReferenceCode);

        new OnlinePolicyQuotes().register(server);
        new OnlinePolicyRegistration().register(server);
    }

    /** The list's items whose key equals value; a missing value or "0" gives them all. */
    private static Reply filtered(String list, String key, String value) {
        JsonArray items = new JsonArray();
        for (JsonElement item : OnlinePolicies.list(list)) {
            if (OnlinePolicies.number(value) == 0 || item.getAsJsonObject().get(key).getAsInt() == OnlinePolicies.number(value)) {
                items.add(item);
            }
        }
        return OnlinePolicies.ok(items);
    }

    private static Reply calculateAge(Request request) {
        String dateType = request.query.getOrDefault("dateType", "AD");
        LocalDate date;
        try {
            date = OnlinePolicies.adDate(OnlinePolicies.number(request.query.get("yy")), OnlinePolicies.number(request.query.get("mm")),
                    OnlinePolicies.number(request.query.get("dd")), dateType);
        } catch (NumberFormatException e) {
            date = null;
        }
        if (date == null) {
            return OnlinePolicies.fail(400, "Invalid date");
        }
        if (date.isAfter(LocalDate.now())) {
            return OnlinePolicies.fail(701, "Date cannot be greater than current date");
        }
        JsonObject age = new JsonObject();
        age.addProperty("dateInAD", date.format(OnlinePolicies.DATE));
        age.addProperty("dateInBS", OnlinePolicies.bsDate(date));
        age.addProperty("age", OnlinePolicies.age(date));
        return OnlinePolicies.ok(age);
    }

    private static Reply calculateBmi(Request request) {
        double weight;
        try {
            weight = Double.parseDouble(request.query.getOrDefault("weight", "0"));
        } catch (NumberFormatException e) {
            weight = 0;
        }
        double metres = (OnlinePolicies.number(request.query.get("feet")) * 12 + OnlinePolicies.number(request.query.get("inch"))) * 0.0254;
        if (weight <= 0 || metres <= 0) {
            return OnlinePolicies.fail(400, "Height and weight are required");
        }
        JsonObject bmi = new JsonObject();
        bmi.addProperty("bmi", Math.round(weight / (metres * metres) * 10) / 10.0);
        return OnlinePolicies.ok(bmi);
    }

    /** Finds an earlier application of the same person for the same plan: same names, date of birth and mobile. */
    private static Reply checkNewProposal(Request request) {
        Map<String, String> query = request.query;
        JsonObject result = new JsonObject();
        result.addProperty("returnId", "0");
        result.addProperty("dbMessage", "New Proposal");
        for (JsonObject record : OnlinePolicies.RECORDS.values()) {
            JsonObject person = record.getAsJsonObject("person");
            if (OnlinePolicies.number(person, "productId") == OnlinePolicies.number(query.get("productId"))
                    && same(person, "dateOfBirthAD", query.get("dateOfBirthAD")) && same(person, "firstName", query.get("firstName"))
                    && same(person, "middleName", query.get("middleName")) && same(person, "lastName", query.get("lastName"))
                    && same(person, "mobile", query.get("mobile"))) {
                result.addProperty("returnId", record.get("policyId").getAsString());
                result.addProperty("dbMessage", record.has("proposalExists") ? "Proposal Complete" : "Proposal Incomplete");
            }
        }
        return OnlinePolicies.ok(result);
    }

    private static boolean same(JsonObject person, String key, String value) {
        return OnlinePolicies.text(person, key).trim().equalsIgnoreCase(value == null ? "" : value.trim());
    }

    /**
     * Merges the sent members (basic info 1 or 2, date of birth or personal details) into the applicant; the age
     * is worked out here from the date of birth.
     */
    private static Reply savePerson(JsonObject record, JsonObject body) {
        JsonObject person = record.getAsJsonObject("person");
        if (body.has("productId") && OnlinePolicies.product(OnlinePolicies.number(body, "productId")) == null) {
            return OnlinePolicies.fail(400, "Unknown plan");
        }
        for (Map.Entry<String, JsonElement> member : body.entrySet()) {
            if (!member.getKey().equals("policyId") && !member.getKey().equals("username") && !member.getKey().equals("formStep")) {
                person.add(member.getKey(), member.getValue());
            }
        }
        LocalDate dateOfBirth = OnlinePolicies.adDate(OnlinePolicies.text(person, "dateOfBirthAD"), "AD");
        if (dateOfBirth != null) {
            person.addProperty("age", OnlinePolicies.age(dateOfBirth));
        }
        OnlinePolicies.step(record, OnlinePolicies.number(body, "formStep"));
        String policyId = record.get("policyId").getAsString();
        return OnlinePolicies.saved(true, "Your information has been saved", policyId);
    }

    /** The applicant as GetPersonDetails gives it: every member present, 0 or "" when not known yet. */
    static JsonObject personDetails(JsonObject record) {
        JsonObject person = record.getAsJsonObject("person");
        JsonObject details = new JsonObject();
        details.addProperty("policyId", record.get("policyId").getAsString());
        details.addProperty("personId", OnlinePolicies.number(record.get("policyId").getAsString()));
        details.addProperty("productId", OnlinePolicies.number(person, "productId"));
        int genderId = OnlinePolicies.number(person, "genderId");
        details.addProperty("genderId", genderId);
        details.addProperty("genderTitle", OnlinePolicies.name("genders", "genderId", genderId, "title"));
        int salutationId = OnlinePolicies.number(person, "salutationId");
        details.addProperty("salutationId", salutationId);
        details.addProperty("salutationTitle", OnlinePolicies.name("salutations", "salutationId", salutationId, "title"));
        for (String key : new String[]{"firstName", "middleName", "lastName", "email", "fatherName", "motherName", "companyName",
                "companyAddress", "dateOfBirthAD", "dateOfBirthBS", "dateType", "mobile", "currentAddress", "weightInKg", "bmi"}) {
            details.addProperty(key, OnlinePolicies.text(person, key));
        }
        details.addProperty("nationality", person.has("nationality") ? OnlinePolicies.text(person, "nationality") : "NP");
        int stateCode = OnlinePolicies.number(person, "stateCode");
        details.addProperty("stateCode", stateCode);
        details.addProperty("stateName", OnlinePolicies.name("states", "stateCode", stateCode, "stateName"));
        int districtCode = OnlinePolicies.number(person, "districtCode");
        // the state that holds the applicant's district; the fixed default only while no district is known
        JsonObject district = OnlinePolicies.item("districts", "districtCode", districtCode);
        details.addProperty("stateCodeDefault", district != null ? district.get("stateCode").getAsInt()
                : OnlinePolicies.lookups().get("defaultStateCode").getAsInt());
        details.addProperty("districtCode", districtCode);
        details.addProperty("districtName", OnlinePolicies.name("districts", "districtCode", districtCode, "districtName"));
        int localUnitCode = OnlinePolicies.number(person, "localUnitCode");
        details.addProperty("localUnitCode", localUnitCode);
        details.addProperty("localUnitName", OnlinePolicies.name("localUnits", "localUnitCode", localUnitCode, "localUnitName"));
        details.addProperty("ward", String.valueOf(OnlinePolicies.number(person, "ward")));
        int annualIncomeId = OnlinePolicies.number(person, "annualIncomeId");
        details.addProperty("annualIncomeId", annualIncomeId);
        details.addProperty("annualIncome", OnlinePolicies.name("annualIncomes", "annualIncomeId", annualIncomeId, "amount"));
        int occupationId = OnlinePolicies.number(person, "occupationId");
        details.addProperty("occupationId", occupationId);
        details.addProperty("occupationTitle", OnlinePolicies.name("occupations", "occupationId", occupationId, "title"));
        details.addProperty("qualificationId", OnlinePolicies.number(person, "qualificationId"));
        details.addProperty("maritalStatusId", OnlinePolicies.number(person, "maritalStatusId"));
        details.addProperty("age", OnlinePolicies.number(person, "age"));
        JsonObject height = person.has("heightInFeetInch") ? person.getAsJsonObject("heightInFeetInch") : null;
        JsonObject feetInch = new JsonObject();
        feetInch.addProperty("feet", String.valueOf(OnlinePolicies.number(height, "feet")));
        feetInch.addProperty("inch", String.valueOf(OnlinePolicies.number(height, "inch")));
        details.add("heightInFeetInch", feetInch);
        if (OnlinePolicies.text(person, "weightInKg").isEmpty()) {
            details.addProperty("weightInKg", "0");
            details.addProperty("bmi", "0");
        }
        return details;
    }

    /** Issues the application's reference code (once) and "e-mails" it to the applicant. */
    private static Reply emailReferenceNo(Request request) {
        JsonObject record = OnlinePolicies.record(request, "policyId");
        if (record == null) {
            return OnlinePolicies.noPolicy();
        }
        if (!record.has("referenceCode")) {
            record.addProperty("referenceCode", "PL" + UUID.randomUUID().toString().substring(0, 6).toUpperCase());
        }
        JsonObject reference = new JsonObject();
        reference.addProperty("referenceCode", record.get("referenceCode").getAsString());
        reference.addProperty("email", OnlinePolicies.text(record.getAsJsonObject("person"), "email"));
        return OnlinePolicies.ok(reference);
    }

    private static Reply checkReferenceCode(Request request) {
        String code = request.query.getOrDefault("referenceCode", "").trim();
        JsonObject result = new JsonObject();
        result.addProperty("isReferenceNumValid", false);
        result.addProperty("policyId", "");
        result.addProperty("formStep", 0);
        for (JsonObject record : OnlinePolicies.RECORDS.values()) {
            if (!code.isEmpty() && code.equalsIgnoreCase(OnlinePolicies.text(record, "referenceCode"))) {
                result.addProperty("isReferenceNumValid", true);
                result.addProperty("policyId", record.get("policyId").getAsString());
                result.addProperty("formStep", record.get("formStep").getAsInt());
            }
        }
        return OnlinePolicies.ok(result);
    }
}
