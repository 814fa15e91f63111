/*
 * Declares an abstract class with no members, usable only as a supertype.
 */
package app.hr.core;

public abstract class EmptyBase {}
