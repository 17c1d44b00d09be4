// Stand-in for TakePhoto's TakePhotoInvocationHandler (org.devio.takephoto): a TakePhoto proxy that checks the permission before each pick.
package org.devio.takephoto.permission;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TakePhotoInvocationHandler implements InvocationHandler {
    private final InvokeListener listener;
    private TakePhoto delegate;

    private TakePhotoInvocationHandler(InvokeListener listener) {
        this.listener = listener;
    }

    public static TakePhotoInvocationHandler of(InvokeListener listener) {
        return new TakePhotoInvocationHandler(listener);
    }

    public Object bind(TakePhoto delegate) {
        this.delegate = delegate;
        return Proxy.newProxyInstance(TakePhoto.class.getClassLoader(), new Class<?>[]{TakePhoto.class}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // 选图前先问权限；WAIT 时调用留在 InvokeParam 里，授权后由 PermissionManager 补做
        if (method.getName().startsWith("onPick")) {
            // The library asks the listener on every call and passes its answer to
            // TakePhoto.permissionNotify; this stub asks only for onPick methods and drops them
            // itself.
            PermissionManager.TPermissionType type = listener.invoke(new InvokeParam(delegate, method, args));
            if (type == PermissionManager.TPermissionType.WAIT || type == PermissionManager.TPermissionType.DENIED) {
                return null;
            }
        }
        try {
            return method.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }
}
