/*
 * Declares an empty generic class with one type parameter D.
 */
package generic;

public class Payload<D> {
}
