/*
 * Keeps unmasked copies of bridge options while masking the caller's own option objects, and can
 * later put the non-password values back. Each add call copies every option's name, value and
 * client text into the internal MimbOptions, overwrites the caller's object with "*****" and empty
 * client text, and records copy-to-original in a map. Lookups read only the copies, and restore
 * writes the copies back onto the originals.
 */
package MITI.mimb.executable.actions;

import MITI.bridges.javabridgeinterface.MimbOption;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.mimb.message.mimb.request.BridgeOption;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The real user options list with real passwords
 */
public class UserOptions
{
    /**
     * copies of the options with their real values
     */
    private MimbOptions mimbOptions;
    /**
     * original options, masked until restored
     */
    private Map<MimbOption, Object> originalOptions;

    public UserOptions()
    {
        this.mimbOptions = new MimbOptions();
        this.originalOptions = new HashMap<>();
    }

    public void add(MimbOptions options)
    {
        for (Iterator<MimbOption> i = options.iterator(); i.hasNext(); )
        {
            MimbOption opt = i.next();
            // The copy is taken before the masking below; in the other order "*****" would be
            // stored as the real value.
            MimbOption optCopy = this.mimbOptions.addOption(opt.getName(), opt.getValue(), opt.getClientSpecifiedText());

            opt.setValue("*****");
            opt.setClientSpecifiedText("");

            this.originalOptions.put(optCopy, opt);
        }
    }

    public void add(Collection<BridgeOption> options)
    {
        for (BridgeOption opt : options)
        {
            MimbOption optCopy = this.mimbOptions.addOption(opt.getName(), opt.getValue(), opt.getClientText());

            opt.setValue("*****");
            opt.setClientSpecifiedText("");

            // Originals of both kinds share one map with Object values, which restore tells apart
            // with instanceof.
            this.originalOptions.put(optCopy, opt);
        }
    }

    public int getCount()
    {
        return this.mimbOptions.getCount();
    }

    public MimbOptions get()
    {
        return this.mimbOptions;
    }

    public MimbOption getOption(String s)
    {
        return this.mimbOptions.getOption(s);
    }

    public String getOptionValue(String s)
    {
        return this.mimbOptions.getOptionValue(s);
    }

    public void restore()
    {
        for (Map.Entry<MimbOption, Object> e : this.originalOptions.entrySet())
        {
            MimbOption optCopy = e.getKey();
            // A value counts as a password when its parameter is typed PASSWORD or, when it has no
            // parameter, when its name contains "Password" case-sensitively; for example
            // "DbPassword" stays masked while "dbpassword" is restored.
            if ((optCopy.getParameter() != null && optCopy.getParameter().getType() == Parameter.Type.PASSWORD)
                    || (optCopy.getParameter() == null && optCopy.getName().contains("Password")))
            {
                // passwords stay masked
            }
            else
            {
                // Map values that are neither MimbOption nor BridgeOption are left untouched.
                if (e.getValue() instanceof MimbOption)
                {
                    ((MimbOption) e.getValue()).setValue(optCopy.getValue());
                    ((MimbOption) e.getValue()).setClientSpecifiedText(optCopy.getClientSpecifiedText());
                }
                else if (e.getValue() instanceof BridgeOption)
                {
                    ((BridgeOption) e.getValue()).setValue(optCopy.getValue());
                    ((BridgeOption) e.getValue()).setClientSpecifiedText(optCopy.getClientSpecifiedText());
                }
            }
        }
    }
}
