/*
 * Models an x by y by z box as the minoids on a lattice of 2x+1 by 2y+1 by 2z+1 points and
 * precomputes bit masks over their indices. The constructor gets the minoids from
 * Minoid.getBoxMinoids and then builds, in this order, six wall masks and three neighbour tables;
 * each mask is sized maxOrder, so bit i stands for minoids[i]. The static generators list every
 * box whose range from minOrder to maxOrder contains a given order. Each generator works in two
 * passes: the first counts matches, the second fills an array of exactly that size.
 */
package zenrotor;

public final class Box
{
    private final static int BOUNDING_WALLS = 6;
    private int x;
    private int y;
    private int z;
    private int minOrder;
    private int maxOrder;
    private Minoid[] minoids;
    private Bits[] boundingWallsCheckersBits;
    private Bits[] anyConnectionsBits;
    private Bits[] hardConnectionsBits;
    private Bits[] softConnectionsBits;

    public Minoid[] getMinoids()
    {
        return minoids;
    }

    /**
     * One mask per face: index 0 and 1 for low and high x, 2 and 3 for y, 4 and 5 for z. Bit i is
     * set when minoid i lies in the outer two lattice layers on that side: coordinate 0 or 1 for
     * the low face, 2x-1 or 2x for the high face. Example with x = 2: coordinates 3 and 4 pass k >
     * 2.
     */
    private void setBoundingWallsCheckersBits()
    {
        boundingWallsCheckersBits = new Bits[BOUNDING_WALLS];
        for(int i = 0; i < boundingWallsCheckersBits.length; i++) boundingWallsCheckersBits[i] = new Bits(maxOrder, 0);
        for(int i = 0; i < maxOrder; i++)
        {
            int k = minoids[i].getX();
            if(k < 2) boundingWallsCheckersBits[0].setBit(i);
            if(k > 2 * x - 2) boundingWallsCheckersBits[1].setBit(i);
            k = minoids[i].getY();
            if(k < 2) boundingWallsCheckersBits[2].setBit(i);
            if(k > 2 * y - 2) boundingWallsCheckersBits[3].setBit(i);
            k = minoids[i].getZ();
            if(k < 2) boundingWallsCheckersBits[4].setBit(i);
            if(k > 2 * z - 2) boundingWallsCheckersBits[5].setBit(i);
        }
    }

    /**
     * Row j holds bit i when minoid i touches minoid j by either relation. A minoid is never
     * connected to itself, since all three differences are then zero. The hard and soft tables
     * below are built the same way, each with one relation.
     */
    private void setAnyConnectionsBits()
    {
        anyConnectionsBits = new Bits[maxOrder];
        for(int i = 0; i < maxOrder; i++) anyConnectionsBits[i] = new Bits(maxOrder, 0);
        for(int i = 0; i < maxOrder; i++)
        {
            for(int j = 0; j < maxOrder; j++)
            {
                if(minoids[i].isAnyConnected(minoids[j])) anyConnectionsBits[j].setBit(i);
            }
        }
    }

    private void setHardConnectionsBits()
    {
        hardConnectionsBits = new Bits[maxOrder];
        for(int i = 0; i < maxOrder; i++) hardConnectionsBits[i] = new Bits(maxOrder, 0);
        for(int i = 0; i < maxOrder; i++)
        {
            for(int j = 0; j < maxOrder; j++)
            {
                if(minoids[i].isHardConnected(minoids[j])) hardConnectionsBits[j].setBit(i);
            }
        }
    }

    private void setSoftConnectionsBits()
    {
        softConnectionsBits = new Bits[maxOrder];
        for(int i = 0; i < maxOrder; i++) softConnectionsBits[i] = new Bits(maxOrder, 0);
        for(int i = 0; i < maxOrder; i++)
        {
            for(int j = 0; j < maxOrder; j++)
            {
                if(minoids[i].isSoftConnected(minoids[j])) softConnectionsBits[j].setBit(i);
            }
        }
    }

    public int getMinOrder()
    {
        return minOrder;
    }

    public int getMaxOrder()
    {
        return maxOrder;
    }

    public Bits[] getBoundingWallsCheckersBits()
    {
        return boundingWallsCheckersBits;
    }

    public Bits[] getAnyConnectionsBits()
    {
        return anyConnectionsBits;
    }

    public Bits[] getHardConnectionsBits()
    {
        return hardConnectionsBits;
    }

    public Bits[] getSoftConnectionsBits()
    {
        return softConnectionsBits;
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

    public String toString()
    {
        return new StringBuffer().append("Box (").append(x).append(", ").append(y).append(", ").append(z).append("), minOrder=").append(minOrder).append(", maxOrder=").append(maxOrder).toString();
    }

    public String toShortString()
    {
        return new StringBuffer().append("(").append(x).append(", ").append(y).append(", ").append(z).append(")").toString();
    }

    /**
     * Returns every box with dimensions from 0 to order whose maxOrder (the formula in total) is
     * at least order and whose minOrder (x + y + z - 1) is at most order. Example for order 2: (1,
     * 1, 1) passes with total 6 and sum 3, while (1, 1, 0) fails with total 1.
     */
    public static Box[] getAllTranslationsBoxes(int order)
    {
        int total;
        int x, y, z;
        int n = 0;
        boolean count = true;
        Box[] boxes = null;
        // Pass one counts matches; pass two reruns the same loops to fill an array of exactly that
        // length, so the condition must stay identical in both passes.
        while(true)
        {
            n = 0;
            for(x = 0; x <= order; x++)
            {
                for(y = 0; y <= order; y++)
                {
                    for(z = 0; z <= order; z++)
                    {
                        total = x * y * (z + 1) + x * (y + 1) * z + (x + 1) * y * z;
                        if(total >= order && x + y + z <= order + 1)
                        {
                            if(count)
                            {
                                n++;
                            }
                            else
                            {
                                boxes[n++] = new Box(x, y, z);
                            }
                        }
                    }
                }
            }
            if(count)
            {
                boxes = new Box[n];
                n = 0;
                count = false;
            }
            else
            {
                break;
            }
        }

        return boxes;
    }

    /**
     * Same search, but y starts at x and z starts at y, so only boxes with x <= y <= z appear: one
     * per set of dimensions up to reordering.
     */
    public static Box[] getAllRotationsBoxes(int order)
    {
        int total;
        int x, y, z;
        int n = 0;
        boolean count = true;
        Box[] boxes = null;
        while(true)
        {
            n = 0;
            for(x = 0; x <= order; x++)
            {
                for(y = x; y <= order; y++)
                {
                    for(z = y; z <= order; z++)
                    {
                        total = x * y * (z + 1) + x * (y + 1) * z + (x + 1) * y * z;
                        if(total >= order && x + y + z <= order + 1)
                        {
                            if(count)
                            {
                                n++;
                            }
                            else
                            {
                                boxes[n++] = new Box(x, y, z);
                            }
                        }
                    }
                }
            }
            if(count)
            {
                boxes = new Box[n];
                n = 0;
                count = false;
            }
            else
            {
                break;
            }
        }

        return boxes;
    }

    /**
     * Same as getAllRotationsBoxes with x fixed at 0, giving flat boxes with 0 <= y <= z.
     */
    public static Box[] getAllRotationsRectangles(int order)
    {
        int total;
        int x = 0;
        int y, z;
        int n = 0;
        boolean count = true;
        Box[] boxes = null;
        while(true)
        {
            n = 0;
            for(y = x; y <= order; y++)
            {
                for(z = y; z <= order; z++)
                {
                    total = x * y * (z + 1) + x * (y + 1) * z + (x + 1) * y * z;
                    if(total >= order && x + y + z <= order + 1)
                    {
                        if(count)
                        {
                            n++;
                        }
                        else
                        {
                            boxes[n++] = new Box(x, y, z);
                        }
                    }
                }
            }
            if(count)
            {
                boxes = new Box[n];
                n = 0;
                count = false;
            }
            else
            {
                break;
            }
        }

        return boxes;
    }

    /**
     * Counts the distinct orderings of the three dimensions: 1 when all are equal, 3 when exactly
     * two are equal, 6 otherwise. Example (1, 1, 2): x == y but y != z, giving 3.
     */
    public int getNumberOfRotations()
    {
        if(x == y) return(y == z) ? 1 : 3;
        return(x == z) ? 3 : (y == z) ? 3 : 6;
    }

    /**
     * When getBoxMinoids returns null (for a negative size or x + y + z < 2), every field keeps
     * its default and the mask arrays stay null. The mask builders run after maxOrder is set
     * because each one sizes its Bits by it and loops over the minoids up to it.
     */
    public Box(int x, int y, int z)
    {
        minoids = Minoid.getBoxMinoids(x, y, z);
        if(minoids != null)
        {
            this.x = x;
            this.y = y;
            this.z = z;
            minOrder = x + y + z - 1;
            // Equals the minoid count: x*y*(z+1) lattice points have i and j odd and k even, and
            // likewise for the other two axes. Example (1, 1, 1): 2 + 2 + 2 = 6.
            maxOrder = x * y * (z + 1) + x * (y + 1) * z + (x + 1) * y * z;
            setBoundingWallsCheckersBits();
            setAnyConnectionsBits();
            setHardConnectionsBits();
            setSoftConnectionsBits();
        }
    }
}
