/*
 * Part of the backend stand-in (see Backend): the actions of the personal area: profile, addresses, favourites, coupons, balance, invite, help, messages, ratings, merchant sign-up, feedback.
 */
package backend;

final class UserActions {
    private UserActions() {
    }

    static void register() {
    }
}
