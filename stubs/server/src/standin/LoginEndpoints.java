// Stand-in for the insurer's login API: token, policy holder (findpolicy, PremiumDetails) and agent
// (agencyLogon, agencyBusiness) calls, answered from login_policies.json and login_agents.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallevo.primelife.sections.loginSection.commonInteractor.TokenCredentials;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginEndpoints implements Endpoints {
    /** The API's own date form. */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM-dd-yyyy");
    /** Installments renewed online (RenewalEndpoints), which count as paid from then on. */
    static final String PAYMENTS = "renewal_payments";

    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();

    @Override
    public void register(StandInServer server) {
        server.add("api/auth/token", LoginEndpoints::token);
        server.add("api/Primelife/findpolicy", request -> authorised(request, LoginEndpoints::findPolicy));
        server.add("api/Primelife/PremiumDetails", request -> authorised(request, LoginEndpoints::premiumDetails));
        server.add("api/Primelife/agencyLogon", request -> authorised(request, LoginEndpoints::agencyLogon));
        server.add("api/Primelife/agencyBusiness", request -> authorised(request, LoginEndpoints::agencyBusiness));
    }

    /** A token for the API user the app is configured with (TokenCredentials). */
    private static Reply token(Request request) {
        TokenCredentials credentials = new TokenCredentials();
        JsonObject body = request.json();
        if (!credentials.getUsername().equals(text(body, "username")) || !credentials.getPassword().equals(text(body, "password"))) {
            return Reply.error(401, "Invalid username or password.");
        }
        String token = UUID.randomUUID().toString();
        TOKENS.add(token);
        JsonObject reply = new JsonObject();
        reply.addProperty("tokenString", token);
        return Reply.json(reply);
    }

    private static Reply authorised(Request request, Endpoint endpoint) throws Exception {
        String authorization = request.header("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || !TOKENS.contains(authorization.substring(7))) {
            return Reply.error(401, "Authorization has been denied for this request.");
        }
        return endpoint.handle(request);
    }

    private static Reply findPolicy(Request request) {
        JsonObject policy = holderPolicy(request.json());
        if (policy == null) {
            return Reply.error(404, "Policy not found.");
        }
        JsonObject row = new JsonObject();
        for (String key : new String[]{"policyNo", "productName", "sumAssured", "policyTerm", "paymentFrequency",
                "commencementDate", "maturityDate", "currentStatus", "basicPremium", "riderPremium"}) {
            row.add(key, policy.get(key));
        }
        row.addProperty("premiumAmount", money(premium(policy)));
        String lastPaidDate = "";
        String installmentPaid = "0";
        BigDecimal dueLateFee = BigDecimal.ZERO;
        for (JsonElement element : policy.getAsJsonArray("installments")) {
            JsonObject installment = element.getAsJsonObject();
            if (isPaid(installment)) {
                lastPaidDate = text(installment, "receiptDate");
                installmentPaid = text(installment, "installmentNo");
            } else {
                dueLateFee = dueLateFee.add(amount(installment, "lateFee"));
            }
        }
        row.addProperty("lastPaidDate", lastPaidDate);
        row.addProperty("nextDueDate", nextDueDate(policy));
        row.addProperty("lateFee", money(dueLateFee));
        row.addProperty("installmentPaid", installmentPaid);
        JsonArray policyData = new JsonArray();
        policyData.add(row);

        JsonObject reply = new JsonObject();
        reply.addProperty("response_code", "0");
        reply.add("personalDetails", policy.get("personalDetails"));
        reply.add("policyData", policyData);
        return Reply.json(reply);
    }

    private static Reply premiumDetails(Request request) {
        JsonObject policy = holderPolicy(request.json());
        if (policy == null) {
            return Reply.error(404, "Policy not found.");
        }
        BigDecimal premium = premium(policy);
        BigDecimal paidAmount = BigDecimal.ZERO;
        BigDecimal paidLateFee = BigDecimal.ZERO;
        BigDecimal dueAmount = BigDecimal.ZERO;
        BigDecimal dueLateFee = BigDecimal.ZERO;
        JsonArray paid = new JsonArray();
        JsonArray due = new JsonArray();
        for (JsonElement element : policy.getAsJsonArray("installments")) {
            JsonObject installment = element.getAsJsonObject();
            BigDecimal lateFee = amount(installment, "lateFee");
            JsonObject row = new JsonObject();
            row.add("installmentNo", installment.get("installmentNo"));
            row.add("dueDate", installment.get("dueDate"));
            row.add("basicPremium", policy.get("basicPremium"));
            row.add("riderPremium", policy.get("riderPremium"));
            row.addProperty("premium", money(premium));
            row.addProperty("lateFee", money(lateFee));
            row.add("policyNo", policy.get("policyNo"));
            if (isPaid(installment)) {
                for (String key : new String[]{"receiptNo", "receiptDate", "paymentMethod", "transactionId"}) {
                    row.add(key, installment.get(key));
                }
                row.add("receiptIssuedOn", installment.get("receiptDate"));
                row.add("addedOnDate", installment.get("receiptDate"));
                row.addProperty("paidAmount", money(premium.add(lateFee)));
                paid.add(row);
                paidAmount = paidAmount.add(premium);
                paidLateFee = paidLateFee.add(lateFee);
            } else {
                row.add("lateDays", installment.get("lateDays"));
                row.addProperty("totalDuePremium", money(premium.add(lateFee)));
                due.add(row);
                dueAmount = dueAmount.add(premium);
                dueLateFee = dueLateFee.add(lateFee);
            }
        }
        JsonObject paidSummary = new JsonObject();
        paidSummary.addProperty("totalPaidAmount", money(paidAmount));
        paidSummary.addProperty("totalPaidLateFee", money(paidLateFee));
        JsonObject dueSummary = new JsonObject();
        dueSummary.addProperty("totaldueamount", money(dueAmount));
        dueSummary.addProperty("totalduelatefee", money(dueLateFee));

        JsonObject reply = new JsonObject();
        reply.addProperty("response_code", "0");
        reply.add("paidSummary", paidSummary);
        reply.add("dueSummary", dueSummary);
        reply.add("paidInstallments", paid);
        reply.add("dueInstallments", due);
        reply.add("loanInstallment", new JsonArray());
        return Reply.json(reply);
    }

    /** The DOB comes as the app's date picker writes it, yyyy-MM-dd. */
    private static Reply agencyLogon(Request request) {
        JsonObject body = request.json();
        JsonObject agent = agent(text(body, "agentId"));
        JsonObject reply = new JsonObject();
        if (agent == null || !text(agent, "lastName").equalsIgnoreCase(text(body, "lastName"))
                || !date(agent, "dateOfBirth").toString().equals(text(body, "DOB"))) {
            reply.addProperty("response_code", "1");
            reply.addProperty("message", "Agent not found.");
            return Reply.json(reply);
        }
        reply.addProperty("response_code", "0");
        reply.add("request_id", agent.get("agentCode"));
        reply.add("properties", agent.get("properties"));
        return Reply.json(reply);
    }

    /**
     * The agent's policies in the range (yyyy-MM-dd, both ends included): "F" (new business) those
     * that commenced in it, "R" (renewals) those with a renewal installment paid in it.
     */
    private static Reply agencyBusiness(Request request) {
        JsonObject body = request.json();
        String agentId = text(body, "agentId");
        if (agent(agentId) == null) {
            return Reply.error(404, "Agent not found.");
        }
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(text(body, "fromDate"));
            to = LocalDate.parse(text(body, "toDate"));
        } catch (DateTimeParseException e) {
            return Reply.error(400, "Invalid date format.");
        }
        boolean renewals = "R".equals(text(body, "businessType"));
        JsonArray business = new JsonArray();
        for (JsonElement element : policies()) {
            JsonObject policy = element.getAsJsonObject();
            if (!agentId.equals(text(policy, "agentCode"))) {
                continue;
            }
            String paidDate = null;
            BigDecimal dueLateFee = BigDecimal.ZERO;
            for (JsonElement item : policy.getAsJsonArray("installments")) {
                JsonObject installment = item.getAsJsonObject();
                if (!isPaid(installment)) {
                    dueLateFee = dueLateFee.add(amount(installment, "lateFee"));
                } else if (renewals ? !"1".equals(text(installment, "installmentNo")) && within(date(installment, "receiptDate"), from, to)
                        : "1".equals(text(installment, "installmentNo")) && within(date(policy, "commencementDate"), from, to)) {
                    paidDate = text(installment, "receiptDate");
                }
            }
            if (paidDate == null) {
                continue;
            }
            JsonObject person = policy.getAsJsonObject("personalDetails");
            String middle = text(person, "middleName");
            JsonObject row = new JsonObject();
            row.add("policyNo", policy.get("policyNo"));
            row.addProperty("assured", text(person, "firstName") + (middle.isEmpty() ? "" : " " + middle) + " " + text(person, "lastName"));
            row.add("contactNo", policy.get("contactNo"));
            row.add("email", policy.get("email"));
            row.add("doc", policy.get("commencementDate"));
            row.add("dob", person.get("dateOfBirth"));
            row.add("product", policy.get("productName"));
            for (String key : new String[]{"sumAssured", "policyTerm", "payingTerm", "paymentFrequency"}) {
                row.add(key, policy.get(key));
            }
            row.addProperty("premium", money(premium(policy)));
            row.addProperty("nextDueDate", nextDueDate(policy));
            row.addProperty("paidDate", paidDate);
            row.add("status", policy.get("currentStatus"));
            row.addProperty("lateFee", money(dueLateFee));
            business.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("response_code", "0");
        reply.addProperty("request_id", agentId);
        reply.add("agentBusinessProperties", business);
        return Reply.json(reply);
    }

    /** Every policy, with the installments renewed online since the server started marked paid. */
    static JsonArray policies() {
        JsonArray policies = Data.get("login_policies.json").getAsJsonArray();
        synchronized (Data.saved(PAYMENTS)) {
            for (JsonObject payment : Data.saved(PAYMENTS)) {
                JsonObject installment = installment(policy(policies, text(payment, "policyNo")), text(payment, "installmentNo"));
                for (String key : payment.keySet()) {
                    installment.add(key, payment.get(key));
                }
            }
        }
        return policies;
    }

    /** The policy whose number, holder's last name (any case) and birth year are in the body; null if none. */
    static JsonObject holderPolicy(JsonObject body) {
        JsonObject policy = policy(policies(), text(body, "policyNo"));
        if (policy == null) {
            return null;
        }
        JsonObject person = policy.getAsJsonObject("personalDetails");
        boolean matches = text(person, "lastName").equalsIgnoreCase(text(body, "lastName"))
                && String.valueOf(date(person, "dateOfBirth").getYear()).equals(text(body, "birthYear"));
        return matches ? policy : null;
    }

    /**
     * The first unpaid installment's due date; when all are paid, a year after the last one (the
     * data's policies are all yearly).
     */
    private static String nextDueDate(JsonObject policy) {
        JsonObject last = null;
        for (JsonElement element : policy.getAsJsonArray("installments")) {
            last = element.getAsJsonObject();
            if (!isPaid(last)) {
                return text(last, "dueDate");
            }
        }
        return last == null ? "" : date(last, "dueDate").plusYears(1).format(DATE);
    }

    static JsonObject installment(JsonObject policy, String installmentNo) {
        for (JsonElement element : policy.getAsJsonArray("installments")) {
            if (text(element.getAsJsonObject(), "installmentNo").equals(installmentNo)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean isPaid(JsonObject installment) {
        return installment.has("receiptNo");
    }

    /** basicPremium + riderPremium: one installment's premium. */
    static BigDecimal premium(JsonObject policy) {
        return amount(policy, "basicPremium").add(amount(policy, "riderPremium"));
    }

    static BigDecimal amount(JsonObject object, String key) {
        String value = text(object, key);
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    /** An amount as the API writes it: "1500", "12120.5". */
    static String money(BigDecimal amount) {
        return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }

    /** A member as text; "" when missing or null. */
    static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject policy(JsonArray policies, String policyNo) {
        for (JsonElement element : policies) {
            if (text(element.getAsJsonObject(), "policyNo").equals(policyNo)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject agent(String agentCode) {
        for (JsonElement element : Data.get("login_agents.json").getAsJsonArray()) {
            if (text(element.getAsJsonObject(), "agentCode").equals(agentCode)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static LocalDate date(JsonObject object, String key) {
        return LocalDate.parse(text(object, key), DATE);
    }

    private static boolean within(LocalDate date, LocalDate from, LocalDate to) {
        return !date.isBefore(from) && !date.isAfter(to);
    }
}
