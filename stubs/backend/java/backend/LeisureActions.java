/*
 * Part of the backend stand-in (see Backend): the actions of community articles, services, tickets, travel and trips.
 */
package backend;

final class LeisureActions {
    private LeisureActions() {
    }

    static void register() {
    }
}
