/*
 * Part of the backend stand-in (see Backend): the actions of orders: lists, details, refunds, rider tracking and order ratings.
 */
package backend;

final class OrderActions {
    private OrderActions() {
    }

    static void register() {
    }
}
