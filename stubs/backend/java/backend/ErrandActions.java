/*
 * Part of the backend stand-in (see Backend): the actions of errands (send, fetch, buy, queue, do for me), car rental, phone top-up and pets.
 */
package backend;

final class ErrandActions {
    private ErrandActions() {
    }

    static void register() {
    }
}
