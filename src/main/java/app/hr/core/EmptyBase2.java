/*
 * Declares an abstract class with no members, fields or behaviour.
 */
package app.hr.core;

public abstract class EmptyBase2 {}
