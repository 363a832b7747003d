/*
 * Part of the backend stand-in (see Backend): the actions of stores, supermarkets, food and the store guide.
 */
package backend;

final class StoreActions {
    private StoreActions() {
    }

    static void register() {
    }
}
