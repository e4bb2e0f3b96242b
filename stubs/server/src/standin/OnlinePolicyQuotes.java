// Stand-in for the online-policy API: plans, terms and premiums worked out from the rate tables of
// stubs/server/data/online_products.json, the mobile check by SMS code and the chosen plan (UpdatePolicy).
package standin;

import static standin.OnlinePolicies.PATH;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public final class OnlinePolicyQuotes implements Endpoints {

    /** The last verification code texted to each mobile number: what the applicant's phone shows. */
    private static final Map<String, String> SMS_INBOX = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    /** The last verification code texted to this mobile number, or null. */
    public static String lastSmsCode(String mobile) {
        return SMS_INBOX.get(mobile);
    }

    @Override
    public void register(StandInServer server) {
        server.add(PATH + "GetProducts", OnlinePolicyQuotes::products);
        server.add(PATH + "GetProductListWithRiders", request -> {
            JsonArray details = new JsonArray();
            for (String productId : request.queryValues.getOrDefault("productIDs", Collections.emptyList())) {
                JsonObject product = OnlinePolicies.product(OnlinePolicies.number(productId));
                if (product != null) {
                    details.add(productDetail(product));
                }
            }
            return OnlinePolicies.ok(details);
        });
        server.add(PATH + "GetProductParametersForMultipleProducts", OnlinePolicyQuotes::parameters);
        server.add(PATH + "GetProductTerms", OnlinePolicyQuotes::terms);
        server.add(PATH + "CalculatePremium", OnlinePolicyQuotes::calculatePremium);
        server.add(PATH + "UpdatePolicy", OnlinePolicyQuotes::updatePolicy);
        server.add(PATH + "GetPolicyDetails", request -> {
            JsonObject record = OnlinePolicies.record(request, "policyId");
            return record == null ? OnlinePolicies.noPolicy() : OnlinePolicies.ok(policyDetails(record));
        });
        server.add(PATH + "GetPolicyDetailsForPersonInfo", OnlinePolicyQuotes::policyForPersonInfo);
        server.add(PATH + "SendSms", OnlinePolicyQuotes::sendSms);
        server.add(PATH + "CheckMobileVerificationCode", request -> {
            JsonObject record = OnlinePolicies.record(request, "policyId");
            if (record == null) {
                return OnlinePolicies.noPolicy();
            }
            JsonObject sms = record.getAsJsonObject("sms");
            boolean matches = sms != null && sms.get("code").getAsString().equals(request.query.get("verificationCode"));
            if (matches) {
                sms.addProperty("verified", true);
            }
            return OnlinePolicies.saved(matches, matches ? "Mobile number verified" : "The verification code is not correct", null);
        });
        server.add(PATH + "UpdateMobileVerificationStatus", request -> {
            JsonObject record = OnlinePolicies.record(request, "policyId");
            if (record == null) {
                return OnlinePolicies.noPolicy();
            }
            JsonObject sms = record.getAsJsonObject("sms");
            if (!"true".equals(request.query.get("status")) || sms == null || !sms.has("verified")) {
                return OnlinePolicies.fail(400, "The mobile number has not been verified");
            }
            record.addProperty("isMobileVerified", true);
            return OnlinePolicies.saved(true, "Mobile number verified", null);
        });
    }

    /** Plans open to the gender and age (0 for either: any). */
    private static Reply products(Request request) {
        int genderId = OnlinePolicies.number(request.query.get("genderId"));
        int age = OnlinePolicies.number(request.query.get("age"));
        JsonArray products = new JsonArray();
        for (JsonElement element : OnlinePolicies.products()) {
            JsonObject product = element.getAsJsonObject();
            if ((genderId == 0 || product.getAsJsonArray("genders").contains(new JsonPrimitive(genderId)))
                    && (age == 0 || age >= product.get("minAge").getAsInt() && age <= product.get("maxAge").getAsInt())) {
                JsonObject item = new JsonObject();
                item.add("productId", product.get("productId"));
                item.add("productName", product.get("productName"));
                products.add(item);
            }
        }
        return OnlinePolicies.ok(products);
    }

    /** A plan as GetProductListWithRiders gives it: without the server's rate tables, riders with their plan id. */
    private static JsonObject productDetail(JsonObject product) {
        JsonObject detail = product.deepCopy();
        detail.remove("rates");
        detail.remove("genders");
        detail.remove("maxMaturityAge");
        for (JsonElement rider : detail.getAsJsonArray("riders")) {
            rider.getAsJsonObject().add("productId", product.get("productId"));
            rider.getAsJsonObject().addProperty("riderAmt", 0);
        }
        detail.addProperty("thumbnail", "");
        detail.addProperty("thumbnailBase64", "");
        return detail;
    }

    /** The widest bounds of the plans: lowest minimum and highest maximum age and sum assured. */
    private static Reply parameters(Request request) {
        JsonObject parameters = null;
        for (String productId : request.queryValues.getOrDefault("productIds", Collections.emptyList())) {
            JsonObject product = OnlinePolicies.product(OnlinePolicies.number(productId));
            if (product == null) {
                continue;
            }
            if (parameters == null) {
                parameters = new JsonObject();
                for (String key : new String[]{"minAge", "maxAge", "minSumAssured", "maxSumAssured"}) {
                    parameters.add(key, product.get(key));
                }
            }
            parameters.addProperty("minAge", Math.min(parameters.get("minAge").getAsInt(), product.get("minAge").getAsInt()));
            parameters.addProperty("maxAge", Math.max(parameters.get("maxAge").getAsInt(), product.get("maxAge").getAsInt()));
            parameters.addProperty("minSumAssured", Math.min(parameters.get("minSumAssured").getAsDouble(), product.get("minSumAssured").getAsDouble()));
            parameters.addProperty("maxSumAssured", Math.max(parameters.get("maxSumAssured").getAsDouble(), product.get("maxSumAssured").getAsDouble()));
        }
        return parameters == null ? OnlinePolicies.fail(400, "No plan chosen") : OnlinePolicies.ok(parameters);
    }

    /** Terms any of the chosen plans offers at that age, shortest first (the compare page fits each plan's own range). */
    private static Reply terms(Request request) {
        int age = OnlinePolicies.number(request.query.get("age"));
        TreeSet<Integer> terms = new TreeSet<>();
        for (String productId : request.queryValues.getOrDefault("productIDs", Collections.emptyList())) {
            JsonObject product = OnlinePolicies.product(OnlinePolicies.number(productId));
            if (product != null) {
                terms.addAll(offeredTerms(product, age));
            }
        }
        JsonArray result = new JsonArray();
        for (int term : terms) {
            JsonObject item = new JsonObject();
            item.addProperty("term", term);
            result.add(item);
        }
        return OnlinePolicies.ok(result);
    }

    private static List<Integer> offeredTerms(JsonObject product, int age) {
        List<Integer> terms = new ArrayList<>();
        for (JsonElement term : product.getAsJsonObject("rates").getAsJsonArray("terms")) {
            int years = term.getAsInt();
            if (years >= product.get("minTerm").getAsInt() && years <= product.get("maxTerm").getAsInt()
                    && age + years <= product.get("maxMaturityAge").getAsInt()) {
                terms.add(years);
            }
        }
        return terms;
    }

    private static Reply calculatePremium(Request request) {
        JsonObject body = request.json();
        JsonObject product = OnlinePolicies.product(OnlinePolicies.number(body, "productId"));
        if (product == null) {
            return OnlinePolicies.fail(400, "Unknown plan");
        }
        LocalDate dateOfBirth = OnlinePolicies.adDate(OnlinePolicies.text(body, "dateOfBirth"), OnlinePolicies.text(body, "dateOfBirthType"));
        int age = dateOfBirth != null ? OnlinePolicies.age(dateOfBirth) : OnlinePolicies.number(body, "age");
        List<Integer> riderIds = new ArrayList<>();
        if (body.has("riders") && body.get("riders").isJsonArray()) {
            for (JsonElement rider : body.getAsJsonArray("riders")) {
                riderIds.add(rider.getAsInt());
            }
        }
        try {
            JsonObject premium = quote(product, age, OnlinePolicies.decimal(body, "sumAssured"), OnlinePolicies.number(body, "term"),
                    riderIds, OnlinePolicies.number(body, "paymentFreqId"));
            premium.add("dateOfBirth", body.get("dateOfBirth"));
            return OnlinePolicies.ok(premium);
        } catch (IllegalArgumentException e) {
            return OnlinePolicies.fail(400, e.getMessage());
        }
    }

    /**
     * The premium of a plan: basic = yearly rate per 1000 (age band, term) x sum assured / 1000, each rider
     * premiumRate x sum assured / 1000, rounded to rupees; an instalment is the yearly total split evenly.
     */
    static JsonObject quote(JsonObject product, int age, double sumAssured, int term, List<Integer> riderIds, int paymentFreqId) {
        if (age < product.get("minAge").getAsInt() || age > product.get("maxAge").getAsInt()) {
            throw new IllegalArgumentException("Age must be between " + product.get("minAge") + " and " + product.get("maxAge"));
        }
        if (sumAssured < product.get("minSumAssured").getAsDouble() || sumAssured > product.get("maxSumAssured").getAsDouble()) {
            throw new IllegalArgumentException("Sum assured is outside this plan's limits");
        }
        if (!offeredTerms(product, age).contains(term)) {
            throw new IllegalArgumentException("Term of " + term + " years is not offered at age " + age);
        }
        JsonObject frequency = OnlinePolicies.item("paymentFrequencies", "paymentFreqId", paymentFreqId);
        if (frequency == null) {
            throw new IllegalArgumentException("Unknown payment frequency");
        }
        JsonObject rates = product.getAsJsonObject("rates");
        int band = -1;
        for (String bandAge : rates.getAsJsonObject("byAge").keySet()) {
            if (Integer.parseInt(bandAge) <= age && Integer.parseInt(bandAge) > band) {
                band = Integer.parseInt(bandAge);
            }
        }
        int column = 0;
        while (rates.getAsJsonArray("terms").get(column).getAsInt() != term) {
            column++;
        }
        double rate = rates.getAsJsonObject("byAge").getAsJsonArray(String.valueOf(band)).get(column).getAsDouble();
        long basic = Math.round(rate * sumAssured / 1000);

        JsonArray riders = new JsonArray();
        long riderTotal = 0;
        for (JsonElement element : product.getAsJsonArray("riders")) {
            JsonObject rider = element.getAsJsonObject().deepCopy();
            if (riderIds.contains(rider.get("riderId").getAsInt())) {
                long riderPremium = Math.round(rider.get("premiumRate").getAsDouble() * sumAssured / 1000);
                rider.add("productId", product.get("productId"));
                rider.addProperty("riderAmt", riderPremium);
                riders.add(rider);
                riderTotal += riderPremium;
            }
        }
        int payments = frequency.get("paymentsPerYear").getAsInt();
        JsonObject premiumAmt = new JsonObject();
        premiumAmt.add("paymentFreq", frequency.get("paymentFreq"));
        premiumAmt.addProperty("premiumAmt", String.valueOf(Math.round((double) (basic + riderTotal) / payments)));
        premiumAmt.addProperty("discount", 0);
        premiumAmt.addProperty("riderAmount", Math.round((double) riderTotal / payments));
        JsonArray premiumAmts = new JsonArray();
        premiumAmts.add(premiumAmt);

        JsonObject premium = new JsonObject();
        premium.add("productId", product.get("productId"));
        premium.add("productName", product.get("productName"));
        premium.add("productCode", product.get("productCode"));
        premium.addProperty("term", term);
        premium.addProperty("sumAssured", sumAssured);
        premium.add("riders", riders);
        premium.add("premiumAmt", premiumAmts);
        premium.addProperty("basicPremium", basic);
        premium.addProperty("riderPremium", riderTotal);
        return premium;
    }

    /**
     * Keeps the chosen plan once the mobile number is verified. The premiums are the server's own, worked out
     * again for the applicant's age, not the ones the app sends.
     */
    private static Reply updatePolicy(Request request) {
        JsonObject record = OnlinePolicies.record(request, "policyId");
        if (record == null) {
            return OnlinePolicies.noPolicy();
        }
        if (!record.has("isMobileVerified")) {
            return OnlinePolicies.fail(400, "The mobile number has not been verified");
        }
        JsonObject body = request.json();
        JsonObject product = OnlinePolicies.product(OnlinePolicies.number(body, "productId"));
        if (product == null) {
            return OnlinePolicies.fail(400, "Unknown plan");
        }
        List<Integer> riderIds = new ArrayList<>();
        if (body.has("riders")) {
            for (JsonElement rider : body.getAsJsonArray("riders")) {
                riderIds.add(rider.getAsJsonObject().get("riderId").getAsInt());
            }
        }
        JsonObject person = record.getAsJsonObject("person");
        JsonObject premium;
        try {
            premium = quote(product, OnlinePolicies.number(person, "age"), OnlinePolicies.decimal(body, "sumAssured"),
                    OnlinePolicies.number(body, "term"), riderIds, OnlinePolicies.number(body, "paymentFreqId"));
        } catch (IllegalArgumentException e) {
            return OnlinePolicies.fail(400, e.getMessage());
        }
        JsonObject policy = record.getAsJsonObject("policy");
        policy.add("productId", product.get("productId"));
        policy.add("productName", product.get("productName"));
        policy.add("sumAssured", premium.get("sumAssured"));
        policy.add("term", premium.get("term"));
        policy.add("paymentFreqId", body.get("paymentFreqId"));
        policy.add("riders", premium.get("riders"));
        policy.add("basicPremium", premium.get("basicPremium"));
        policy.add("riderPremium", premium.get("riderPremium"));
        policy.addProperty("netPremium", premium.get("basicPremium").getAsLong() + premium.get("riderPremium").getAsLong());
        person.add("productId", product.get("productId"));
        OnlinePolicies.step(record, OnlinePolicies.number(body, "formStep"));
        return OnlinePolicies.saved(true, "Your plan has been saved", null);
    }

    /** The application's plan as GetPolicyDetails gives it; sumAssured "0" until a plan is saved. */
    static JsonObject policyDetails(JsonObject record) {
        JsonObject policy = record.getAsJsonObject("policy");
        JsonObject person = record.getAsJsonObject("person");
        int productId = policy.has("productId") ? OnlinePolicies.number(policy, "productId") : OnlinePolicies.number(person, "productId");
        JsonObject product = OnlinePolicies.product(productId);
        JsonObject details = new JsonObject();
        details.add("policyId", record.get("policyId"));
        details.addProperty("productId", productId);
        details.addProperty("productName", product == null ? "" : product.get("productName").getAsString());
        details.addProperty("sumAssured", String.valueOf(Math.round(OnlinePolicies.decimal(policy, "sumAssured"))));
        details.addProperty("term", OnlinePolicies.number(policy, "term"));
        details.addProperty("paymentFreqId", OnlinePolicies.number(policy, "paymentFreqId"));
        details.addProperty("isMobileVerified", record.has("isMobileVerified"));
        details.add("riders", policy.has("riders") ? policy.get("riders") : new JsonArray());
        details.addProperty("paymentMethodId", OnlinePolicies.number(policy, "paymentMethodId"));
        details.addProperty("basicPremium", OnlinePolicies.decimal(policy, "basicPremium"));
        details.addProperty("netPremium", OnlinePolicies.decimal(policy, "netPremium"));
        details.addProperty("proposalExists", record.has("proposalExists"));
        return details;
    }

    private static Reply policyForPersonInfo(Request request) {
        JsonObject record = OnlinePolicies.record(request, "policyId");
        if (record == null) {
            return OnlinePolicies.noPolicy();
        }
        JsonObject policy = record.getAsJsonObject("policy");
        JsonObject details = new JsonObject();
        details.addProperty("productName", OnlinePolicies.text(policy, "productName"));
        details.addProperty("sumAssured", OnlinePolicies.decimal(policy, "sumAssured"));
        details.addProperty("term", String.valueOf(OnlinePolicies.number(policy, "term")));
        details.addProperty("age", String.valueOf(OnlinePolicies.number(record.getAsJsonObject("person"), "age")));
        details.addProperty("basicPremium", OnlinePolicies.decimal(policy, "basicPremium"));
        details.addProperty("riderPremium", OnlinePolicies.decimal(policy, "riderPremium"));
        details.addProperty("netPremium", OnlinePolicies.decimal(policy, "netPremium"));
        details.addProperty("thumbnail", "");
        JsonArray riders = new JsonArray();
        if (policy.has("riders")) {
            for (JsonElement element : policy.getAsJsonArray("riders")) {
                JsonObject rider = new JsonObject();
                for (String key : new String[]{"riderId", "riderName", "riderCode"}) {
                    rider.add(key, element.getAsJsonObject().get(key));
                }
                rider.addProperty("riderAmount", element.getAsJsonObject().get("riderAmt").getAsString());
                riders.add(rider);
            }
        }
        details.add("riders", riders);
        return OnlinePolicies.ok(details);
    }

    /** Texts a new six-digit verification code to the number. */
    private static Reply sendSms(Request request) {
        JsonObject record = OnlinePolicies.record(request, "policyId");
        if (record == null) {
            return OnlinePolicies.noPolicy();
        }
        String to = request.query.getOrDefault("to", "");
        if (!to.matches("[0-9]{10}")) {
            return OnlinePolicies.fail(400, "Invalid mobile number");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject sms = new JsonObject();
        sms.addProperty("to", to);
        sms.addProperty("code", code);
        record.add("sms", sms);
        // Nothing is texted here. The code is only stored on the record and in SMS_INBOX, and
        // lastSmsCode reads it there in place of the applicant's phone. A real SMS send would
        // deliver it to the handset. Each call replaces the earlier code, so only the latest one
        // passes CheckMobileVerificationCode.
        SMS_INBOX.put(to, code);
        return OnlinePolicies.ok(new JsonObject());
    }
}
