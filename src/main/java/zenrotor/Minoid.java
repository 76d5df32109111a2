/*
 * Represents lattice points with exactly one even coordinate and two odd ones, and tests how two
 * such points touch. createMinoid filters candidate points by parity and is the only place that
 * sets coordinates. The box and pyramid builders call it over a coordinate range and keep the
 * non-null results. The connection checks compare absolute coordinate differences held in static
 * fields.
 */
package zenrotor;

public final class Minoid
{
    private int x, y, z;
    private boolean isVisible;

    // Scratch values shared by the connection checks
    private static int dx, dy, dz;

    public void setVisible(boolean b)
    {
        isVisible = b;
    }

    public boolean isVisible()
    {
        return isVisible;
    }

    public boolean isAnyConnected(Minoid minoid)
    {
        return isHardConnected(minoid) || isSoftConnected(minoid);
    }

    /**
     * Hard contact: the points differ by exactly 1 on two axes and match on the third, for example
     * (0, 1, 1) and (1, 0, 1).
     */
    public boolean isHardConnected(Minoid minoid)
    {
        dx = Math.abs(x - minoid.x);
        dy = Math.abs(y - minoid.y);
        dz = Math.abs(z - minoid.z);
        if(dx == 0 && dy == 1 && dz == 1) return true;
        if(dx == 1 && dy == 0 && dz == 1) return true;
        if(dx == 1 && dy == 1 && dz == 0) return true;
        return false;
    }

    /**
     * Soft contact: the points share the same even coordinate and differ by 2 along exactly one of
     * the other two axes, for example (0, 1, 1) and (0, 3, 1). Through the else-if chain, only the
     * first axis that is even here and has a zero difference is tested.
     */
    public boolean isSoftConnected(Minoid minoid)
    {
        dx = Math.abs(x - minoid.x);
        dy = Math.abs(y - minoid.y);
        dz = Math.abs(z - minoid.z);
        if((x & 1) == 0 && dx == 0)
        {
            if((dy == 2 && dz == 0) || (dy == 0 && dz == 2)) return true;
        }
        else if((y & 1) == 0 && dy == 0)
        {
            if((dx == 2 && dz == 0) || (dx == 0 && dz == 2)) return true;
        }
        else if((z & 1) == 0 && dz == 0)
        {
            if((dx == 2 && dy == 0) || (dx == 0 && dy == 2)) return true;
        }
        return false;
    }

    public String toString()
    {
        return new StringBuffer().append("(").append(x).append(", ").append(y).append(", ").append(z).append(")").toString();
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public int getZ()
    {
        return z;
    }

    public static Minoid createMinoid(int x, int y, int z)
    {
        final boolean xIsOdd = (x & 1) != 0;
        final boolean yIsOdd = (y & 1) != 0;
        final boolean zIsOdd = (z & 1) != 0;
        // True only when exactly one coordinate is even; any other parity mix returns null.
        final boolean isMinoid = !xIsOdd && yIsOdd && zIsOdd || xIsOdd && !yIsOdd && zIsOdd || xIsOdd && yIsOdd && !zIsOdd;
        if(isMinoid)
        {
            Minoid m = new Minoid();
            m.x = x;
            m.y = y;
            m.z = z;
            return m;
        }
        return null;
    }

    // n - number of levels
    public static Minoid[] getPyramidMinoids(int n)
    {
        if(n < 1) return null;
        // Level sum collects the points with x + y + z == sum for sum = 2, 4, ..., 2n, and the
        // array length is n(n+1)(n+2)/2. Example n = 2: level 2 gives (0,1,1), (1,0,1) and
        // (1,1,0), and level 4 gives nine more, twelve in all, matching 2*3*4/2.
        final Minoid[] minoids = new Minoid[(3 * n * (n + 1) * (n + 2)) / 6];
        int m = 0;
        for(int sum = 2; sum <= 2 * n; sum += 2)
        {
            for(int x = 0; x < sum; x++)
            {
                for(int y = 0; y < x + sum; y++)
                {
                    for(int z = 0; z < x + y + sum; z++)
                    {
                        if(x + y + z == sum)
                        {
                            final Minoid minoid = createMinoid(x, y, z);
                            if(minoid != null) minoids[m++] = minoid;
                        }
                    }
                }
            }
        }
        return minoids;
    }

    public static Minoid[] getBoxMinoids(int x, int y, int z)
    {
        // Null when any size is negative or the sizes sum to less than 2.
        if(x + y + z < 2 || x < 0 || y < 0 || z < 0) return null;
        final Minoid[] minoids = new Minoid[x * y * (z + 1) + x * (y + 1) * z + (x + 1) * y * z];
        int m = 0;
        // Scans the full grid of (2x+1)(2y+1)(2z+1) points and keeps those that pass
        // createMinoid's parity test, filling the array in i, j, k order.
        for(int i = 0; i < 2 * x + 1; i++)
        {
            for(int j = 0; j < 2 * y + 1; j++)
            {
                for(int k = 0; k < 2 * z + 1; k++)
                {
                    final Minoid minoid = createMinoid(i, j, k);
                    if(minoid != null) minoids[m++] = minoid;
                }
            }
        }
        return minoids;
    }

    public static void main(String[] args)
    {
        // Prints the 858 minoids (11*12*13/2) of an 11-level pyramid, numbered from 1.
        Minoid[] minoids = getPyramidMinoids(11);
        for(int i = 0; i < minoids.length; i++) System.out.println(new StringBuffer().append(i + 1).append(". ").append(minoids[i]).toString());
    }
}
