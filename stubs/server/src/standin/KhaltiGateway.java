// Stand-in for the insurer's servers: the Khalti gateway's own record of payments, which the verifying
// endpoints (renewal and online policy) consult. Nothing is paid unless a checkout was really completed.
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class KhaltiGateway {

    private static final Map<String, Long> PAID = new ConcurrentHashMap<>();

    private KhaltiGateway() {
    }

    /** Records a completed checkout of amount paisa and returns its token. */
    public static String pay(long amountPaisa) {
        String token = UUID.randomUUID().toString().replace("-", "");
        PAID.put(token, amountPaisa);
        return token;
    }

    /** True once for the token of a completed checkout of exactly that amount. */
    public static boolean redeem(String token, long amountPaisa) {
        Long amount = token == null ? null : PAID.get(token);
        return amount != null && amount == amountPaisa && PAID.remove(token, amount);
    }
}
