/*
 * Part of the backend stand-in (see Backend): the actions of the home page, search, ranking, goods, cart and checkout.
 */
package backend;

final class HomeActions {
    private HomeActions() {
    }

    static void register() {
    }
}
