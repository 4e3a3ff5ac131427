package gp.util.db;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

/**
 * Each intercepted call is passed to the superclass method through the method proxy, unchanged, and its
 * result or exception is returned as is.
 */
public class MapperInterceptorCLIB  implements MethodInterceptor {
 
    public Object intercept(Object obj, Method method, Object[] args, MethodProxy mProxy) throws Throwable{
        return mProxy.invokeSuper(obj, args);
    }
}
