package androidx.lifecycle;

/** Stand-in: AndroidX MutableLiveData under an obfuscated name (j setValue, k postValue). */
public class D_2 extends MutableLiveData<Object> {
    public D_2() {
        super();
    }

    public D_2(Object value) {
        super(value);
    }

    public void j(Object value) {
        setValue(value);
    }

    public void k(Object value) {
        postValue(value);
    }
}
