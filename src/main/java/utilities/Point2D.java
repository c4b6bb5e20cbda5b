/*
 * Plain immutable holder for one double-precision X/Y coordinate pair, set once by the
 * constructor.
 */
package utilities;

public class Point2D {
    
    private double m_X = 0.0;
    private double m_Y = 0.0;
    
    public Point2D(double p_X, double p_Y) {
        
        m_X = p_X;
        m_Y = p_Y;
    }
    
    public double getX() {
        return m_X;
    }
    
    public double getY() {
        return m_Y;
    }
}
