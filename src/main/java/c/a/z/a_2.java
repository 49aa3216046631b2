package c.a.z;

import c.a.l;
import c.a.v.b_2;
import c.a.x.d_2;
import c.a.y.e.c.r;

public abstract class a_2<T> extends l<T> {
    public l<T> i() {
        // Wraps this instance in r before handing it to c.a.b0.a_2.a.
        return c.a.b0.a_2.a(new r(this));
    }

    public abstract void b(d_2<? super b_2> observer);
}
