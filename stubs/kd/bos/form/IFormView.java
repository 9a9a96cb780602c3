/* Stand-in for the platform's form view, with the members the SDK calls; FormView implements it. */
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.operate.result.OperationResult;

public interface IFormView {

    IPageCache getPageCache();

    FormShowParameter getFormShowParameter();

    IDataModel getModel();

    void showErrorNotification(String message);

    void showSuccessNotification(String message);

    void showOperationResult(OperationResult operationResult);

    void close();

    void updateView();

    /**
     * The open view with the page id, without running its plug-ins; null when none is open.
     */
    IFormView getViewNoPlugin(String pageId);
}
