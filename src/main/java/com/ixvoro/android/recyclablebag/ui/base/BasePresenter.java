/*
 * Base for presenters: it wraps the real view in a dynamic proxy and gives each presenter its own
 * Http client. Subclasses reach the view only through getView(), so after onDestroy their calls
 * stop at the proxy.
 */
package com.ixvoro.android.recyclablebag.ui.base;

import com.ixvoro.android.recyclablebag.net.Http;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BasePresenter<T extends IBaseView> implements IBasePresenter {

    private static final String TAG = "BasePresenter";
    protected T proxyView;
    protected MvpViewHandler viewHandler;
    protected Http http;

    public BasePresenter(T view) {
        // 通过动态代理转发到真实View，onDestroy后清除引用，之后的调用直接返回null
        viewHandler = new MvpViewHandler(view);
        // The proxy implements only the interfaces declared directly on the view's class, because
        // getInterfaces leaves out inherited ones. The view's class must therefore list its
        // contract itself.
        proxyView = (T) Proxy.newProxyInstance(view.getClass().getClassLoader(), view.getClass().getInterfaces(),
                viewHandler);
        http = new Http();
    }

    @Override
    public void onDestroy() {
        if (http != null) {
            http.cancel();
        }
        // After this, calls still arriving through the proxy return null instead of reaching the
        // view.
        viewHandler.clear();
    }

    protected T getView() {
        return proxyView;
    }

    private class MvpViewHandler implements InvocationHandler {

        private IBaseView view;

        MvpViewHandler(IBaseView view) {
            this.view = view;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                // The contracts' View interfaces are package-private; ART lets their public
                // methods be invoked, the JVM only once they are made accessible.
                method.setAccessible(true);
                return view != null ? method.invoke(view, args) : null;
            } catch (InvocationTargetException e) {
                // Rethrows the view's own exception rather than the reflective wrapper.
                throw e.getCause();
            }
        }

        public void clear() {
            view = null;
        }
    }
}
