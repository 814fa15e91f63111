package app.settings;

import androidx.lifecycle.MutableLiveData;

import okhttp3.OkHttpClient;

import kotlin.jvm.functions.Function0;

import livedata.SingleLiveEvent;

/**
 * Creates the live data instance selected by {@code type}.
 */
public final class ModelFactory implements Function0<Object> {
    /**
     * Chooses what create() returns: 0 to 23 pick SingleLiveEvent or MutableLiveData, and any other
     * value gives a new HttpClient. Every call builds a fresh instance, so callers that need a
     * shared one must keep it.
     */
    public final int type;

    public ModelFactory(int type) {
      this.type = type;
    }
    @Override
    public final Object invoke() {
      switch (type) {
        case 0: return new SingleLiveEvent();
        case 1: return new SingleLiveEvent();
        case 2: return new MutableLiveData();
        case 3: return new SingleLiveEvent();
        case 4: return new SingleLiveEvent();
        case 5: return new MutableLiveData();
        case 6: return new MutableLiveData();
        case 7: return new SingleLiveEvent();
        case 8: return new SingleLiveEvent();
        case 9: return new SingleLiveEvent();
        case 10: return new SingleLiveEvent();
        case 11: return new MutableLiveData();
        case 12: return new SingleLiveEvent();
        case 13: return new MutableLiveData();
        case 14: return new MutableLiveData();
        case 15: return new SingleLiveEvent();
        case 16: return new SingleLiveEvent();
        case 17: return new SingleLiveEvent();
        case 18: return new MutableLiveData();
        case 19: return new SingleLiveEvent();
        case 20: return new SingleLiveEvent();
        case 21: return new SingleLiveEvent();
        case 22: return new MutableLiveData();
        case 23: return new MutableLiveData();
        default: return new OkHttpClient();
      }
    }
}
