// Stand-in for the host that ActivityResultContract.createIntent receives: no registry serves it,
// and no member of it is called.
package androidx.fragment.app;

public class M_2 {
}
