package Model;

public class Vector2 {
 
    public float x, y;
     
    /**
     * Constructor
     */
    public Vector2()
    {
        x = 0.0f;
        y = 0.0f;
    }
     
    /**
     * Constructor
     *
     * @param x - x value
     * @param y - y value
     */
    public Vector2(float x, float y)
    {
        this.x = x;
        this.y = y;
    }
     
    /**
     * Add a vector to the current vector
     *
     * @param vector - vector to add
     * @return - the current vector
     */
    public Vector2 add(Vector2 vector)
    {
        this.x += vector.x;
        this.y += vector.y;
         
        return this;
    }
     
    /**
     * Add a scalar to the current vector
     *
     * @param x - scalar value
     * @param y - scalar value
     * @return - the current vector
     */
    public Vector2 add(float x, float y)
    {
        this.x += x;
        this.y += y;
         
        return this;
    }
     
    /**
     * Subtract a vector from the current vector
     *
     * @param vector - vector to be subtracted
     * @return - the current vector
     */
    public Vector2 substract(Vector2 vector)
    {
        this.x -= vector.x;
        this.y -= vector.y;
         
        return this;
    }
     
    /**
     * Multiply the current vector by the components of a vector
     *
     * @param vector - vector whose components are multiplied
     * @return - the current vector
     */
    public Vector2 mul(Vector2 vector)
    {
        this.x *= vector.x;
        this.y *= vector.y;
         
        return this;
    }
     
    /**
     * Return the length of the vector
     * We square root the sum of x and y-components squared
     *
     * @return - the length of the vector
     */
    public float length()
    {
        // Euclidean length. For (3, 4) it gives 5.
        return CRes.sqrt((x * x) + (y * y));
    }
     
    /**
     * Normalize the vector.
     * If the length is not equal to 0, we divide
     * each vector component with the current vector length.    
     *
     * @return - the current vector
     */
    public Vector2 normalize()
    {
        // A zero vector is returned unchanged, which avoids dividing by zero. Any other vector
        // becomes length 1, so (3, 4) becomes (0.6, 0.8).
        float length = length();
         
        if (length != 0)
        {
            x /= length;
            y /= length;
        }
         
        return this;
    }
     
    /**
     * Set the current vector to the values of another vector
     * @param vector - vector to copy the values from
     */
    public void set(Vector2 vector)
    {
        this.x = vector.x;
        this.y = vector.y;
    }
     
    /**
     * Return the distance between two vectors
     *
     * @param source
     * @param target
     * @return - the distance
     */
    public static float distance(Vector2 source, Vector2 target)
    {
        // Squared differences are summed before the root. Points (1, 1) and (4, 5) are 5 apart.
        float x = ((target.x - source.x) * (target.x - source.x));
        float y = ((target.y - source.y) * (target.y - source.y));
         
        return CRes.sqrt(x +y);
    }
     
    /**
     * Subtract vector x and y components
     *
     * @return Temporary vector stored subtraction information
     */
    public static Vector2 substract(Vector2 vector0, Vector2 vector1)
    {
        // The result is vector1 minus vector0, the offset from vector0 to vector1. For (1, 1) and
        // (4, 5) it is (3, 4). Neither input is changed.
        float x = vector1.x - vector0.x;
        float y = vector1.y - vector0.y;
         
        return new Vector2(x, y);
    }
}
