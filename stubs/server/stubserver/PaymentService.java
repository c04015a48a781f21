// Backend stand-in for the app's server, written for this project's tests and start: a plain
// stand-in for the outside payment provider that /pay/payOrderByOtherMethod asks. No provider can
// be reached here, so it always answers that the order is unpaid.
package stubserver;

final class PaymentService {
    /** Whether the provider reports the order paid; never, in this stand-in. */
    static boolean pay(String orderNumber, String amount) {
        return false;
    }
}
