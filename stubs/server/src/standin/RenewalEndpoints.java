// Stand-in for the insurer's server: renewing a policy online. Finds the due installment, lists the
// gateways, logs pre-payments, issues connectIPS tokens, checks each gateway's payment against the gateway's own
// record and the amount due before it marks the installment paid, and serves the receipt.
// The eSewa and connectIPS records start empty: only test code adds a payment (esewaPaid, connectIpsPaid), as
// KhaltiGateway.pay does for Khalti.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class RenewalEndpoints implements Endpoints {

    /** SessionID of a SearchPolicy answer -> its policy number. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** eSewa's record: reference id -> {productId, amount}. */
    private static final Map<String, JsonObject> ESEWA_PAID = new ConcurrentHashMap<>();
    /** connectIPS tokens issued: txnId -> the token request and its "token". */
    private static final Map<String, JsonObject> IPS_TOKENS = new ConcurrentHashMap<>();
    /** connectIPS's record: txnId -> amount paid in paisa. */
    private static final Map<String, Long> IPS_PAID = new ConcurrentHashMap<>();

    private StandInServer server;

    /** Test code only: eSewa took amount (rupees) for productId; returns the reference id it gives the app. */
    public static String esewaPaid(String productId, String amount) {
        String refId = "ES" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        JsonObject payment = new JsonObject();
        payment.addProperty("productId", productId);
        payment.addProperty("amount", amount);
        ESEWA_PAID.put(refId, payment);
        return refId;
    }

    /** Test code only: the connectIPS page took amountPaisa for the transaction txnId. */
    public static void connectIpsPaid(String txnId, long amountPaisa) {
        IPS_PAID.put(txnId, amountPaisa);
    }

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.add("SearchPolicy", RenewalEndpoints::searchPolicy);
        server.add("GetPaymentGateways", RenewalEndpoints::gateways);
        server.add("PolicyPrePaymentLog", RenewalEndpoints::prePaymentLog);
        server.add("ConnectIpsGetToken", RenewalEndpoints::connectIpsToken);
        server.add("KhaltiPayAndRenewPolicy", request -> renew(request, "Khalti"));
        server.add("EsewaPayAndRenewPolicy", request -> renew(request, "eSewa"));
        server.add("ConnectIpsPayAndRenewPolicy", request -> renew(request, "connectIPS"));
        server.add("GetRenewedReceipt", this::receipt);
        for (JsonElement gateway : Data.get("renewal_gateways.json").getAsJsonArray()) {
            Color colour = Color.decode(LoginEndpoints.text(gateway.getAsJsonObject(), "IconColour"));
            server.add(iconPath(gateway.getAsJsonObject()), request -> Reply.bytes("image/png", icon(colour)));
        }
    }

    /** The holder's policy and its first due installment; MessageCode "001" when nothing is due. */
    private static Reply searchPolicy(Request request) {
        JsonObject policy = LoginEndpoints.holderPolicy(request.json());
        if (policy == null) {
            return Reply.error(404, "Policy not found.");
        }
        String sessionId = UUID.randomUUID().toString();
        SESSIONS.put(sessionId, LoginEndpoints.text(policy, "policyNo"));
        JsonObject person = policy.getAsJsonObject("personalDetails");
        JsonObject d = new JsonObject();
        d.addProperty("SessionID", sessionId);
        d.add("PolicyNo", policy.get("policyNo"));
        d.addProperty("Assured", LoginEndpoints.text(person, "firstName") + " " + LoginEndpoints.text(person, "lastName"));
        d.add("Product", policy.get("productName"));
        JsonObject due = firstDue(policy);
        if (due == null) {
            d.addProperty("MessageCode", "001");
            d.addProperty("Message", "No applicable due record found.");
            return Reply.asmx(d);
        }
        JsonObject installment = new JsonObject();
        installment.add("DueDate", due.get("dueDate"));
        installment.add("InstallmentNo", due.get("installmentNo"));
        installment.addProperty("PremiumAmount", LoginEndpoints.money(LoginEndpoints.premium(policy)));
        installment.addProperty("LateFee", LoginEndpoints.money(LoginEndpoints.amount(due, "lateFee")));
        installment.addProperty("TotalAmount", LoginEndpoints.money(total(policy, due)));
        d.addProperty("MessageCode", "000");
        d.addProperty("Message", "");
        d.add("DueInstallment", installment);
        return Reply.asmx(d);
    }

    private static Reply gateways(Request request) {
        JsonArray gateways = new JsonArray();
        for (JsonElement element : Data.get("renewal_gateways.json").getAsJsonArray()) {
            JsonObject gateway = new JsonObject();
            gateway.add("Name", element.getAsJsonObject().get("Name"));
            gateway.addProperty("IconUrl", "http://" + request.header("Host") + "/" + iconPath(element.getAsJsonObject()));
            gateways.add(gateway);
        }
        return Reply.asmx(gateways);
    }

    private static Reply prePaymentLog(Request request) {
        JsonObject body = request.json();
        JsonObject policy = policy(LoginEndpoints.text(body, "policyNo"));
        JsonObject installment = policy == null ? null : LoginEndpoints.installment(policy, LoginEndpoints.text(body, "installmentNo"));
        if (installment == null || LoginEndpoints.isPaid(installment)) {
            return result(false, "No such due installment.");
        }
        Data.saved("renewal_prepayments").add(body);
        return result(true, "Payment request logged.");
    }

    /** A token for a connectIPS transaction of the amount due (paisa). */
    private static Reply connectIpsToken(Request request) {
        JsonObject body = request.json();
        JsonObject policy = policy(LoginEndpoints.text(body, "policyNo"));
        JsonObject due = policy == null ? null : firstDue(policy);
        if (due == null || !LoginEndpoints.text(due, "installmentNo").equals(LoginEndpoints.text(body, "installmentNo"))
                || !paisa(total(policy, due)).equals(LoginEndpoints.text(body, "amountInPaisa"))) {
            return Reply.error(400, "The amount is not the amount due.");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        body.addProperty("token", token);
        IPS_TOKENS.put(LoginEndpoints.text(body, "txnId"), body);
        JsonObject d = new JsonObject();
        d.addProperty("Result", token);
        return Reply.asmx(d);
    }

    /**
     * Renews the installment once its payment checks out: a session of that policy, the installment
     * first due, the amount due, and a payment of that amount in the gateway's own record (each
     * payment counts once).
     */
    private static synchronized Reply renew(Request request, String gateway) {
        JsonObject body = request.json();
        String policyNo = LoginEndpoints.text(body, "policyNo");
        JsonObject policy = policy(policyNo);
        if (policy == null || !policyNo.equals(SESSIONS.get(LoginEndpoints.text(body, "sessionId")))) {
            return result(false, "Invalid session.");
        }
        JsonObject due = firstDue(policy);
        if (due == null || !LoginEndpoints.text(due, "installmentNo").equals(LoginEndpoints.text(body, "installmentNo"))) {
            return result(false, "This installment is not due.");
        }
        BigDecimal total = total(policy, due);
        String transactionId;
        if (gateway.equals("Khalti")) {
            transactionId = LoginEndpoints.text(body, "token");
            boolean paid = paisa(total).equals(LoginEndpoints.text(body, "paidAmount"))
                    && KhaltiGateway.redeem(transactionId, total.movePointRight(2).longValueExact());
            if (!paid) {
                return result(false, "Khalti payment could not be verified.");
            }
        } else if (gateway.equals("eSewa")) {
            transactionId = LoginEndpoints.text(body, "refId");
            JsonObject payment = ESEWA_PAID.get(transactionId);
            boolean paid = payment != null && LoginEndpoints.text(payment, "productId").equals(LoginEndpoints.text(body, "productId"))
                    && LoginEndpoints.text(body, "productId").equals(policyNo + "|" + LoginEndpoints.text(due, "installmentNo"))
                    && sameAmount(LoginEndpoints.amount(payment, "amount"), total)
                    && sameAmount(LoginEndpoints.amount(body, "paidAmount"), total)
                    && ESEWA_PAID.remove(transactionId, payment);
            if (!paid) {
                return result(false, "eSewa payment could not be verified.");
            }
        } else {
            transactionId = LoginEndpoints.text(body, "txnId");
            JsonObject token = IPS_TOKENS.get(transactionId);
            Long paidPaisa = IPS_PAID.get(transactionId);
            boolean paid = token != null && policyNo.equals(LoginEndpoints.text(token, "policyNo"))
                    && paisa(total).equals(LoginEndpoints.text(body, "paidAmount"))
                    && paidPaisa != null && paidPaisa == total.movePointRight(2).longValueExact()
                    && IPS_PAID.remove(transactionId, paidPaisa);
            if (!paid) {
                return result(false, "connectIPS payment could not be verified.");
            }
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("policyNo", policyNo);
        payment.add("installmentNo", due.get("installmentNo"));
        payment.addProperty("receiptNo", "R" + policyNo.substring(1) + "-" + LoginEndpoints.text(due, "installmentNo"));
        payment.addProperty("receiptDate", LocalDate.now().format(LoginEndpoints.DATE));
        payment.addProperty("paymentMethod", gateway);
        payment.addProperty("transactionId", transactionId);
        payment.add("lateFee", due.get("lateFee"));
        Data.saved(LoginEndpoints.PAYMENTS).add(payment);
        return result(true, "Policy renewed.");
    }

    /** The receipt of the policy's latest online renewal, a URL on this server. */
    private Reply receipt(Request request) {
        String policyNo = LoginEndpoints.text(request.json(), "policyNo");
        List<JsonObject> payments = Data.saved(LoginEndpoints.PAYMENTS);
        JsonObject last = null;
        synchronized (payments) {
            for (JsonObject payment : payments) {
                last = policyNo.equals(LoginEndpoints.text(payment, "policyNo")) ? payment : last;
            }
        }
        if (last == null) {
            return Reply.error(404, "No renewed receipt found.");
        }
        String path = "renewal/receipts/" + LoginEndpoints.text(last, "receiptNo") + ".pdf";
        byte[] pdf = receiptPdf(last);
        server.add(path, fileRequest -> Reply.bytes("application/pdf", pdf));
        return Reply.asmx(new JsonPrimitive("http://" + request.header("Host") + "/" + path));
    }

    private static JsonObject policy(String policyNo) {
        for (JsonElement element : LoginEndpoints.policies()) {
            if (LoginEndpoints.text(element.getAsJsonObject(), "policyNo").equals(policyNo)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject firstDue(JsonObject policy) {
        for (JsonElement element : policy.getAsJsonArray("installments")) {
            if (!LoginEndpoints.isPaid(element.getAsJsonObject())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Premium plus the installment's late fee. */
    private static BigDecimal total(JsonObject policy, JsonObject installment) {
        return LoginEndpoints.premium(policy).add(LoginEndpoints.amount(installment, "lateFee"));
    }

    private static String paisa(BigDecimal rupees) {
        return String.valueOf(rupees.movePointRight(2).longValueExact());
    }

    private static boolean sameAmount(BigDecimal a, BigDecimal b) {
        return a.compareTo(b) == 0;
    }

    private static Reply result(boolean success, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("IsDbSuccess", success);
        result.addProperty("DbMessage", message);
        JsonObject d = new JsonObject();
        d.add("Result", result);
        return Reply.asmx(d);
    }

    private static String iconPath(JsonObject gateway) {
        return "renewal/icons/" + LoginEndpoints.text(gateway, "Name").toLowerCase() + ".png";
    }

    /** A 64 x 64 square of one colour, as PNG. */
    private static byte[] icon(Color colour) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF with the receipt's lines. */
    private static byte[] receiptPdf(JsonObject payment) {
        String text = "BT /F1 12 Tf 72 720 Td (Receipt " + LoginEndpoints.text(payment, "receiptNo") + ") Tj 0 -18 Td (Policy "
                + LoginEndpoints.text(payment, "policyNo") + ", installment " + LoginEndpoints.text(payment, "installmentNo")
                + ", paid " + LoginEndpoints.text(payment, "receiptDate") + " by " + LoginEndpoints.text(payment, "paymentMethod") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
