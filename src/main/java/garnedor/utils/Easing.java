/*
 * Contract for interpolators taking elapsed time t, start b, total change c and duration d.
 */
package garnedor.utils;

public interface Easing {
    public double easeOut(double t, double b, double c, double d);
    public double easeIn(double t, double b, double c, double d);
    public double easeInOut(double t, double b, double c, double d);
}
