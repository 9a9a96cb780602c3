/*
 * Stand-in for the platform's form view: no UI. It keeps what it was shown (readable through
 * getShown), counts its updates, and is open from creation until close.
 */
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.operate.result.OperationResult;

public class FormView implements IFormView {

    private static final Map<String, FormView> OPEN_VIEWS = new ConcurrentHashMap<>();

    private final String pageId;
    private final Map<String, String> cache = new HashMap<>();
    private final FormShowParameter formShowParameter = new FormShowParameter();
    private final List<String> shown = new ArrayList<>();
    private IDataModel model;
    private boolean closed;
    private int updates;

    private final IPageCache pageCache = new IPageCache() {
        @Override
        public String get(String key) {
            return cache.get(key);
        }

        @Override
        public void put(String key, String value) {
            cache.put(key, value);
        }

        @Override
        public void remove(String key) {
            cache.remove(key);
        }
    };

    public FormView(String pageId) {
        this.pageId = pageId;
        OPEN_VIEWS.put(pageId, this);
    }

    public String getPageId() {
        return pageId;
    }

    public void setModel(IDataModel model) {
        this.model = model;
    }

    /**
     * What the view was shown, in order, each as "error: ", "success: " or "result: " and its text.
     */
    public List<String> getShown() {
        return shown;
    }

    public boolean isClosed() {
        return closed;
    }

    public int getUpdates() {
        return updates;
    }

    @Override
    public IPageCache getPageCache() {
        return pageCache;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    /**
     * The three show methods only append to shown, while the platform's view displays them to the
     * user.
     */
    @Override
    public void showErrorNotification(String message) {
        shown.add("error: " + message);
    }

    @Override
    public void showSuccessNotification(String message) {
        shown.add("success: " + message);
    }

    @Override
    public void showOperationResult(OperationResult operationResult) {
        shown.add("result: " + operationResult);
    }

    @Override
    public void close() {
        closed = true;
        OPEN_VIEWS.remove(pageId, this);
    }

    @Override
    public void updateView() {
        // This only counts the call, while the platform's view sends the model's changes to the
        // client.
        updates++;
    }

    @Override
    public IFormView getViewNoPlugin(String pageId) {
        return pageId == null ? null : OPEN_VIEWS.get(pageId);
    }
}
