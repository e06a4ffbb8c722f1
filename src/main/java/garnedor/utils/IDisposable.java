/*
 * One-method contract; what dispose does is left to each implementer.
 */
package garnedor.utils;

public interface IDisposable {
    abstract void dispose();
}
