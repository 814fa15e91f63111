package app.settings;

import androidx.lifecycle.D_2;

import okhttp3.OkHttpClient;

import functions.Factory;

import state.ResultLiveData;

/**
 * Creates the live data instance selected by {@code type}.
 */
public final class ModelFactory implements Factory {
    /**
     * Chooses what create() returns: 0 to 23 pick ResultLiveData or MutableLiveData, and any other
     * value gives a new HttpClient. Every call builds a fresh instance, so callers that need a
     * shared one must keep it.
     */
    public final int type;

    public ModelFactory(int type) {
      this.type = type;
    }
    @Override
    public final Object create() {
      switch (type) {
        case 0: return new ResultLiveData();
        case 1: return new ResultLiveData();
        case 2: return new D_2();
        case 3: return new ResultLiveData();
        case 4: return new ResultLiveData();
        case 5: return new D_2();
        case 6: return new D_2();
        case 7: return new ResultLiveData();
        case 8: return new ResultLiveData();
        case 9: return new ResultLiveData();
        case 10: return new ResultLiveData();
        case 11: return new D_2();
        case 12: return new ResultLiveData();
        case 13: return new D_2();
        case 14: return new D_2();
        case 15: return new ResultLiveData();
        case 16: return new ResultLiveData();
        case 17: return new ResultLiveData();
        case 18: return new D_2();
        case 19: return new ResultLiveData();
        case 20: return new ResultLiveData();
        case 21: return new ResultLiveData();
        case 22: return new D_2();
        case 23: return new D_2();
        default: return new OkHttpClient();
      }
    }
}
