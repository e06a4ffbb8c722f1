/*
 * Cubic easing curves: each method returns b at t = 0 and b + c at t = d.
 */
package garnedor.utils;

public class Cubic implements Easing {

    @Override
    public double easeOut(double t, double b, double c, double d) {
        // Example t=1, d=2, b=0, c=10: t becomes -0.5, giving 10 × 0.875 = 8.75, fast at first
        // then slowing.
        return c*((t=t/d-1)*t*t + 1) + b;
    }

    @Override
    public double easeIn(double t, double b, double c, double d) {
        // Same inputs: t becomes 0.5, giving 10 × 0.125 = 1.25.
        return c*(t/=d)*t*t + b;
    }

    @Override
    public double easeInOut(double t, double b, double c, double d) {
        // First half follows easeIn over c/2, so t=0.5, d=2, c=10 gives 1.25.
        if ((t/=d/2) < 1) return c/2*t*t*t + b;
        // Second half mirrors it; t=1 with d=2 reaches exactly 5, the midpoint.
        return c/2*((t-=2)*t*t + 2) + b;
    }
}
