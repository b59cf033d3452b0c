package f.i.l.f.c

/**
 * Posted when the user logs out.
 */
class LogoutEvent
