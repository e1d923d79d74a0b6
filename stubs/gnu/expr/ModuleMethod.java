package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;

/**
 * Stand-in for Kawa 1.x's {@code gnu.expr.ModuleMethod}: a procedure whose code is in its
 * module, found there by {@link #selector}. {@code numArgs} packs the arity as
 * {@code max << 12 | min}, with max -1 for any number. Applying a fixed-arity method first asks
 * the module's {@code matchK} (a non-zero answer is an error naming the argument or arity), then
 * runs the module's {@code applyK} with the arguments the match stored in the call context.
 */
public class ModuleMethod extends Procedure {

    public final ModuleBody module;
    public final int selector;
    final int numArgs;

    public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
        super(name);
        this.module = module;
        this.selector = selector;
        this.numArgs = numArgs;
    }

    @Override
    public Object applyN(Object[] args) throws Throwable {
        if (numArgs >> 12 == -1) {
            return module.applyN(this, args);
        }
        CallContext ctx = CallContext.getInstance();
        int code;
        switch (args.length) {
            case 0:
                code = module.match0(this, ctx);
                break;
            case 1:
                code = module.match1(this, args[0], ctx);
                break;
            case 2:
                code = module.match2(this, args[0], args[1], ctx);
                break;
            case 4:
                code = module.match4(this, args[0], args[1], args[2], args[3], ctx);
                break;
            // Three arguments, or more than four, fail here even within the arity; Kawa passes
            // them to the module's match3 or matchN.
            default:
                code = (numArgs & 0xfff) > args.length ? ModuleBody.NO_MATCH_TOO_FEW_ARGS
                        : ModuleBody.NO_MATCH_TOO_MANY_ARGS;
        }
        if (code != 0) {
            throw matchFailure(code, args);
        }
        ModuleMethod proc = (ModuleMethod) ctx.proc;
        switch (ctx.pc) {
            case 0:
                return proc.module.apply0(proc);
            case 1:
                return proc.module.apply1(proc, ctx.value1);
            case 2:
                return proc.module.apply2(proc, ctx.value1, ctx.value2);
            default:
                return proc.module.apply4(proc, ctx.value1, ctx.value2, ctx.value3, ctx.value4);
        }
    }

    private RuntimeException matchFailure(int code, Object[] args) {
        int detail = code & 0xffff;
        switch (code & 0xffff0000) {
            case ModuleBody.NO_MATCH_BAD_TYPE:
                return new WrongType(null, String.valueOf(getName()), detail, args[detail - 1]);
            case ModuleBody.NO_MATCH_TOO_FEW_ARGS:
                return new IllegalArgumentException("call to '" + getName() + "' has too few arguments (" + args.length + ")");
            case ModuleBody.NO_MATCH_TOO_MANY_ARGS:
                return new IllegalArgumentException("call to '" + getName() + "' has too many arguments (" + args.length + ")");
            default:
                return ModuleBody.unknownSelector(this);
        }
    }
}
