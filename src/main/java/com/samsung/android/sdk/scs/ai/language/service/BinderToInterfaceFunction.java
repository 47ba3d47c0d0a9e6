/*
 * Converts one object into another according to a service type fixed at construction, so one class
 * can act as many different mapping functions. For types 0 through 21 the input is an IBinder.
 * apply asks it for a same-process object under a fixed descriptor string and returns that object
 * when it implements the expected interface. Otherwise it builds a new proxy whose remote field
 * holds the binder. Any other type treats the input as a Bundle and wraps it in a Result. Nothing
 * is cached or shared between calls, so each remote lookup yields a fresh proxy, and a null binder
 * yields null.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.samsung.android.sdk.scs.ai.language.Result;
import com.samsung.android.sivs.ai.sdkcommon.language.AlternateLanguageServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.AlternateLanguageServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.AuxiliaryServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.BaseLanguageServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.BaseLanguageServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.ClassificationServiceDescriptor;
import com.samsung.android.sivs.ai.sdkcommon.language.ClassificationServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.ConfigurationServiceDescriptor;
import com.samsung.android.sivs.ai.sdkcommon.language.ConfigurationServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.CorrectionServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.CorrectionServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.EmojiAugmentationServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.EmojiAugmentationServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.ExtractionServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.FormatConversionServiceDescriptor;
import com.samsung.android.sivs.ai.sdkcommon.language.FormatConversionServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.GenericServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.GenericServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.IAuxiliaryService;
import com.samsung.android.sivs.ai.sdkcommon.language.IBaseLanguageService;
import com.samsung.android.sivs.ai.sdkcommon.language.IBaseService;
import com.samsung.android.sivs.ai.sdkcommon.language.IClassificationService;
import com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService;
import com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService;
import com.samsung.android.sivs.ai.sdkcommon.language.IEmojiAugmentationService;
import com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService;
import com.samsung.android.sivs.ai.sdkcommon.language.IGenericService;
import com.samsung.android.sivs.ai.sdkcommon.language.ILlmClientService;
import com.samsung.android.sivs.ai.sdkcommon.language.IMcpService;
import com.samsung.android.sivs.ai.sdkcommon.language.IMcpServiceBase;
import com.samsung.android.sivs.ai.sdkcommon.language.INotesOrganizationService;
import com.samsung.android.sivs.ai.sdkcommon.language.ISmartCoverService;
import com.samsung.android.sivs.ai.sdkcommon.language.ISmartReplyService;
import com.samsung.android.sivs.ai.sdkcommon.language.ISummarizationService;
import com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService;
import com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionServiceBase;
import com.samsung.android.sivs.ai.sdkcommon.language.ITranslationService;
import com.samsung.android.sivs.ai.sdkcommon.language.IToneConvertService;
import com.samsung.android.sivs.ai.sdkcommon.language.IUsageService;
import com.samsung.android.sivs.ai.sdkcommon.language.IWritingComposerService;
import com.samsung.android.sivs.ai.sdkcommon.language.LlmClientServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.LlmClientServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.McpServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.McpServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.NotesOrganizationServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.NotesOrganizationServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.SmartCoverServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.SmartCoverServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.SmartReplyServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.SmartReplyServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.SpacClientServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.SpacClientServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.SummarizationServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.SummarizationServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.SuggestionServiceForExternalProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.SuggestionServiceForExternalStub;
import com.samsung.android.sivs.ai.sdkcommon.language.SuggestionServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.SuggestionServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.ToneConvertServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.ToneConvertServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.TranslationServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.TranslationServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.UsageServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.UsageServiceStub;
import com.samsung.android.sivs.ai.sdkcommon.language.WritingComposerServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.WritingComposerServiceStub;

import java.util.function.Function;

/**
 * Turns a bound service binder into its service interface (local object or remote proxy),
 * or, for the default type, wraps a result bundle into a {@link Result}.
 */
public final class BinderToInterfaceFunction implements Function {
    /**
     * Selects the branch taken by apply. It is final and set once, so a given instance always
     * performs the same conversion. Values 0 to 21 map a binder; anything else, negatives
     * included, maps a Bundle.
     */
    public final int serviceType;

    /**
     * Stores the type without checking it, so an out-of-range value is not rejected here. It
     * simply routes apply to the Bundle branch.
     */
    public BinderToInterfaceFunction(int i) {
        this.serviceType = i;
    }

    /**
     * Takes a raw Object because the class implements the raw Function type. The caller must pass
     * an IBinder (or null) for types 0 to 21 and a Bundle for any other type; otherwise the cast
     * in the chosen branch throws ClassCastException. For example, new
     * BinderToInterfaceFunction(8).apply(binder) yields either the local ITranslationService or a
     * new TranslationServiceProxy, while new BinderToInterfaceFunction(99).apply(bundle) yields a
     * Result.
     */
    @Override
    public final Object apply(Object obj) {
        // Stays null when the binder is null. Casting null to IBinder succeeds, so every binder
        // branch returns null for a null input instead of throwing.
        Object proxy = null;
        // Each case reads a static field of the stub class so that its class is initialized first.
        switch (this.serviceType) {
            // Type 0, the ISmartCoverService descriptor. Every binder case repeats the shape shown
            // here: cast the input, read the class marker, check for null, look up a local object,
            // then fall back to a proxy.
            case 0:
                IBinder iBinder = (IBinder) obj;
                // The marker is read before the null check, so class initialization happens even
                // when the binder is null.
                int i = SmartCoverServiceStub.initMarker;
                if (iBinder != null) {
                    // queryLocalInterface returns the object attached under this descriptor only
                    // when the binder lives in the calling process. For a binder from another
                    // process it returns null, which leads to the proxy path.
                    IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.ISmartCoverService");
                    // The instanceof test guards the cast in the else branch. A local object
                    // registered under the descriptor but of another type also falls back to a
                    // proxy instead of throwing.
                    if (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof ISmartCoverService)) {
                        // A new proxy is made on every call with a non-null remote binder; nothing
                        // is reused between calls.
                        SmartCoverServiceProxy serviceProxy = new SmartCoverServiceProxy();
                        proxy = serviceProxy;
                        // The binder is assigned to the field right after construction rather than
                        // passed to a constructor. proxy already points at the same object, so the
                        // value returned carries the binder.
                        serviceProxy.remote = iBinder;
                    } else {
                        // Same-process case: the attached object itself is returned and no proxy
                        // is created.
                        proxy = (ISmartCoverService) iInterfaceQueryLocalInterface;
                    }
                    // Both breaks leave the switch. This one ends the non-null path; the outer one
                    // ends the null path with proxy still null.
                    break;
                }
                break;
            // Type 1: the descriptor string names IExtractionService, while the local object must
            // implement IAuxiliaryService. The fallback is an ExtractionServiceProxy, and the
            // marker comes from AuxiliaryServiceStub.
            case 1:
                IBinder iBinder2 = (IBinder) obj;
                int i2 = AuxiliaryServiceStub.initMarker;
                if (iBinder2 != null) {
                    IInterface iInterfaceQueryLocalInterface2 = iBinder2.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
                    if (iInterfaceQueryLocalInterface2 == null || !(iInterfaceQueryLocalInterface2 instanceof IAuxiliaryService)) {
                        ExtractionServiceProxy serviceProxy = new ExtractionServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder2;
                    } else {
                        proxy = (IAuxiliaryService) iInterfaceQueryLocalInterface2;
                    }
                    break;
                }
                break;
            // Type 2: looks up the ISmartCaptureService descriptor, accepts a local object
            // implementing IBaseService, and falls back to AlternateLanguageServiceProxy. Like
            // types 3, 5, 11 and 20, it reads the marker before casting the input; neither step
            // depends on the other.
            case 2:
                int i3 = AlternateLanguageServiceStub.initMarker;
                IBinder iBinder3 = (IBinder) obj;
                if (iBinder3 != null) {
                    IInterface iInterfaceQueryLocalInterface3 = iBinder3.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.ISmartCaptureService");
                    if (iInterfaceQueryLocalInterface3 == null || !(iInterfaceQueryLocalInterface3 instanceof IBaseService)) {
                        AlternateLanguageServiceProxy serviceProxy = new AlternateLanguageServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder3;
                    } else {
                        // Returns straight from the switch instead of assigning proxy and
                        // breaking, with the same result as the other cases.
                        return (IBaseService) iInterfaceQueryLocalInterface3;
                    }
                }
                // Both the null-binder path and the proxy path of type 2 reach this break, since
                // this case has no inner break.
                break;
            // Type 3: ISmartReplyService is both the descriptor and the checked interface, with
            // SmartReplyServiceProxy as the fallback.
            case 3:
                int i4 = SmartReplyServiceStub.initMarker;
                IBinder iBinder4 = (IBinder) obj;
                if (iBinder4 != null) {
                    IInterface iInterfaceQueryLocalInterface4 = iBinder4.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.ISmartReplyService");
                    if (iInterfaceQueryLocalInterface4 == null || !(iInterfaceQueryLocalInterface4 instanceof ISmartReplyService)) {
                        SmartReplyServiceProxy serviceProxy = new SmartReplyServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder4;
                    } else {
                        proxy = (ISmartReplyService) iInterfaceQueryLocalInterface4;
                    }
                    break;
                }
                break;
            // Type 4: the IOnDeviceService descriptor is paired with an IBaseLanguageService check
            // and a BaseLanguageServiceProxy fallback.
            case 4:
                IBinder iBinder5 = (IBinder) obj;
                int i5 = BaseLanguageServiceStub.initMarker;
                if (iBinder5 != null) {
                    IInterface iInterfaceQueryLocalInterface5 = iBinder5.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.IOnDeviceService");
                    if (iInterfaceQueryLocalInterface5 == null || !(iInterfaceQueryLocalInterface5 instanceof IBaseLanguageService)) {
                        BaseLanguageServiceProxy serviceProxy = new BaseLanguageServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder5;
                    } else {
                        proxy = (IBaseLanguageService) iInterfaceQueryLocalInterface5;
                    }
                    break;
                }
                break;
            // Type 5: IFormatConversionService. Its marker comes from
            // FormatConversionServiceDescriptor rather than a stub class, as in types 13 and 15.
            case 5:
                int i6 = FormatConversionServiceDescriptor.initMarker;
                IBinder iBinder6 = (IBinder) obj;
                if (iBinder6 != null) {
                    IInterface iInterfaceQueryLocalInterface6 = iBinder6.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService");
                    if (iInterfaceQueryLocalInterface6 == null || !(iInterfaceQueryLocalInterface6 instanceof IFormatConversionService)) {
                        FormatConversionServiceProxy serviceProxy = new FormatConversionServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder6;
                    } else {
                        proxy = (IFormatConversionService) iInterfaceQueryLocalInterface6;
                    }
                    break;
                }
                break;
            // Type 6: IMcpService as descriptor and checked interface, with McpServiceProxy as the
            // fallback.
            case 6:
                IBinder iBinder7 = (IBinder) obj;
                int i7 = McpServiceStub.initMarker;
                if (iBinder7 != null) {
                    IInterface iInterfaceQueryLocalInterface7 = iBinder7.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.IMcpService");
                    if (iInterfaceQueryLocalInterface7 == null || !(iInterfaceQueryLocalInterface7 instanceof IMcpService)) {
                        McpServiceProxy serviceProxy = new McpServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder7;
                    } else {
                        proxy = (IMcpService) iInterfaceQueryLocalInterface7;
                    }
                    break;
                }
                break;
            // Type 7: ILlmClientService, with LlmClientServiceProxy wrapping a binder from another
            // process.
            case 7:
                IBinder iBinder8 = (IBinder) obj;
                int i8 = LlmClientServiceStub.initMarker;
                if (iBinder8 != null) {
                    IInterface iInterfaceQueryLocalInterface8 = iBinder8.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.ILlmClientService");
                    if (iInterfaceQueryLocalInterface8 == null || !(iInterfaceQueryLocalInterface8 instanceof ILlmClientService)) {
                        LlmClientServiceProxy serviceProxy = new LlmClientServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder8;
                    } else {
                        proxy = (ILlmClientService) iInterfaceQueryLocalInterface8;
                    }
                    break;
                }
                break;
            // Type 8: ITranslationService, with TranslationServiceProxy as the fallback, as traced
            // in the example above apply.
            case 8:
                IBinder iBinder9 = (IBinder) obj;
                int i9 = TranslationServiceStub.initMarker;
                if (iBinder9 != null) {
                    IInterface iInterfaceQueryLocalInterface9 = iBinder9.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.ITranslationService");
                    if (iInterfaceQueryLocalInterface9 == null || !(iInterfaceQueryLocalInterface9 instanceof ITranslationService)) {
                        TranslationServiceProxy serviceProxy = new TranslationServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder9;
                    } else {
                        proxy = (ITranslationService) iInterfaceQueryLocalInterface9;
                    }
                    break;
                }
                break;
            // Type 9: IToneConvertService, with ToneConvertServiceProxy as the fallback.
            case 9:
                IBinder iBinder10 = (IBinder) obj;
                int i10 = ToneConvertServiceStub.initMarker;
                if (iBinder10 != null) {
                    IInterface iInterfaceQueryLocalInterface10 = iBinder10.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.IToneConvertService");
                    if (iInterfaceQueryLocalInterface10 == null || !(iInterfaceQueryLocalInterface10 instanceof IToneConvertService)) {
                        ToneConvertServiceProxy serviceProxy = new ToneConvertServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder10;
                    } else {
                        proxy = (IToneConvertService) iInterfaceQueryLocalInterface10;
                    }
                    break;
                }
                break;
            // Type 10: IEmojiAugmentationService, with EmojiAugmentationServiceProxy as the
            // fallback.
            case 10:
                IBinder iBinder11 = (IBinder) obj;
                int i11 = EmojiAugmentationServiceStub.initMarker;
                if (iBinder11 != null) {
                    IInterface iInterfaceQueryLocalInterface11 = iBinder11.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.IEmojiAugmentationService");
                    if (iInterfaceQueryLocalInterface11 == null || !(iInterfaceQueryLocalInterface11 instanceof IEmojiAugmentationService)) {
                        EmojiAugmentationServiceProxy serviceProxy = new EmojiAugmentationServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder11;
                    } else {
                        proxy = (IEmojiAugmentationService) iInterfaceQueryLocalInterface11;
                    }
                    break;
                }
                break;
            // Type 11: IGenericService, with GenericServiceProxy as the fallback. The marker is
            // read before the cast.
            case 11:
                int i12 = GenericServiceStub.initMarker;
                IBinder iBinder12 = (IBinder) obj;
                if (iBinder12 != null) {
                    IInterface iInterfaceQueryLocalInterface12 = iBinder12.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.IGenericService");
                    if (iInterfaceQueryLocalInterface12 == null || !(iInterfaceQueryLocalInterface12 instanceof IGenericService)) {
                        GenericServiceProxy serviceProxy = new GenericServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder12;
                    } else {
                        proxy = (IGenericService) iInterfaceQueryLocalInterface12;
                    }
                    break;
                }
                break;
            // Type 12: ISummarizationService, with SummarizationServiceProxy as the fallback.
            case 12:
                IBinder iBinder13 = (IBinder) obj;
                int i13 = SummarizationServiceStub.initMarker;
                if (iBinder13 != null) {
                    IInterface iInterfaceQueryLocalInterface13 = iBinder13.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.ISummarizationService");
                    if (iInterfaceQueryLocalInterface13 == null || !(iInterfaceQueryLocalInterface13 instanceof ISummarizationService)) {
                        SummarizationServiceProxy serviceProxy = new SummarizationServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder13;
                    } else {
                        proxy = (ISummarizationService) iInterfaceQueryLocalInterface13;
                    }
                    break;
                }
                break;
            // Type 13: IClassificationService, with its marker taken from
            // ClassificationServiceDescriptor.
            case 13:
                IBinder iBinder14 = (IBinder) obj;
                int i14 = ClassificationServiceDescriptor.initMarker;
                if (iBinder14 != null) {
                    IInterface iInterfaceQueryLocalInterface14 = iBinder14.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.IClassificationService");
                    if (iInterfaceQueryLocalInterface14 == null || !(iInterfaceQueryLocalInterface14 instanceof IClassificationService)) {
                        ClassificationServiceProxy serviceProxy = new ClassificationServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder14;
                    } else {
                        proxy = (IClassificationService) iInterfaceQueryLocalInterface14;
                    }
                    break;
                }
                break;
            // Type 14: ICorrectionService, with CorrectionServiceProxy as the fallback.
            case 14:
                IBinder iBinder15 = (IBinder) obj;
                int i15 = CorrectionServiceStub.initMarker;
                if (iBinder15 != null) {
                    IInterface iInterfaceQueryLocalInterface15 = iBinder15.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService");
                    if (iInterfaceQueryLocalInterface15 == null || !(iInterfaceQueryLocalInterface15 instanceof ICorrectionService)) {
                        CorrectionServiceProxy serviceProxy = new CorrectionServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder15;
                    } else {
                        proxy = (ICorrectionService) iInterfaceQueryLocalInterface15;
                    }
                    break;
                }
                break;
            // Type 15: IConfigurationService, with its marker taken from
            // ConfigurationServiceDescriptor.
            case 15:
                IBinder iBinder16 = (IBinder) obj;
                int i16 = ConfigurationServiceDescriptor.initMarker;
                if (iBinder16 != null) {
                    IInterface iInterfaceQueryLocalInterface16 = iBinder16.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService");
                    if (iInterfaceQueryLocalInterface16 == null || !(iInterfaceQueryLocalInterface16 instanceof IConfigurationService)) {
                        ConfigurationServiceProxy serviceProxy = new ConfigurationServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder16;
                    } else {
                        proxy = (IConfigurationService) iInterfaceQueryLocalInterface16;
                    }
                    break;
                }
                break;
            // Type 16: IUsageService, with UsageServiceProxy as the fallback.
            case 16:
                IBinder iBinder17 = (IBinder) obj;
                int i17 = UsageServiceStub.initMarker;
                if (iBinder17 != null) {
                    IInterface iInterfaceQueryLocalInterface17 = iBinder17.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.IUsageService");
                    if (iInterfaceQueryLocalInterface17 == null || !(iInterfaceQueryLocalInterface17 instanceof IUsageService)) {
                        UsageServiceProxy serviceProxy = new UsageServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder17;
                    } else {
                        proxy = (IUsageService) iInterfaceQueryLocalInterface17;
                    }
                    break;
                }
                break;
            // Type 17: the ISpacClientService descriptor is checked against
            // ISuggestionServiceBase, falling back to SpacClientServiceProxy. With no inner break,
            // both paths leave through the outer one.
            case 17:
                IBinder iBinder18 = (IBinder) obj;
                int i18 = SpacClientServiceStub.initMarker;
                if (iBinder18 != null) {
                    IInterface iInterfaceQueryLocalInterface18 = iBinder18.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.ISpacClientService");
                    if (iInterfaceQueryLocalInterface18 == null || !(iInterfaceQueryLocalInterface18 instanceof ISuggestionServiceBase)) {
                        SpacClientServiceProxy serviceProxy = new SpacClientServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder18;
                    } else {
                        proxy = (ISuggestionServiceBase) iInterfaceQueryLocalInterface18;
                    }
                }
                break;
            // Type 18: ISuggestionService, with SuggestionServiceProxy as the fallback.
            case 18:
                IBinder iBinder19 = (IBinder) obj;
                int i19 = SuggestionServiceStub.initMarker;
                if (iBinder19 != null) {
                    IInterface iInterfaceQueryLocalInterface19 = iBinder19.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
                    if (iInterfaceQueryLocalInterface19 == null || !(iInterfaceQueryLocalInterface19 instanceof ISuggestionService)) {
                        SuggestionServiceProxy serviceProxy = new SuggestionServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder19;
                    } else {
                        proxy = (ISuggestionService) iInterfaceQueryLocalInterface19;
                    }
                    break;
                }
                break;
            // Type 19: INotesOrganizationService, with NotesOrganizationServiceProxy as the
            // fallback.
            case 19:
                IBinder iBinder20 = (IBinder) obj;
                int i20 = NotesOrganizationServiceStub.initMarker;
                if (iBinder20 != null) {
                    IInterface iInterfaceQueryLocalInterface20 = iBinder20.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.INotesOrganizationService");
                    if (iInterfaceQueryLocalInterface20 == null || !(iInterfaceQueryLocalInterface20 instanceof INotesOrganizationService)) {
                        NotesOrganizationServiceProxy serviceProxy = new NotesOrganizationServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder20;
                    } else {
                        proxy = (INotesOrganizationService) iInterfaceQueryLocalInterface20;
                    }
                    break;
                }
                break;
            // Type 20: the ISuggestionServiceForExternal descriptor is paired with an
            // IMcpServiceBase check and a SuggestionServiceForExternalProxy fallback.
            case 20:
                int i21 = SuggestionServiceForExternalStub.initMarker;
                IBinder iBinder21 = (IBinder) obj;
                if (iBinder21 != null) {
                    IInterface iInterfaceQueryLocalInterface21 = iBinder21.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionServiceForExternal");
                    if (iInterfaceQueryLocalInterface21 == null || !(iInterfaceQueryLocalInterface21 instanceof IMcpServiceBase)) {
                        SuggestionServiceForExternalProxy serviceProxy = new SuggestionServiceForExternalProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder21;
                    } else {
                        // Returns directly, as in type 2.
                        return (IMcpServiceBase) iInterfaceQueryLocalInterface21;
                    }
                }
                break;
            // Type 21 is the highest binder type; 22 and above go to the default branch. It
            // matches on IWritingComposerService.
            case 21:
                IBinder iBinder22 = (IBinder) obj;
                int i22 = WritingComposerServiceStub.initMarker;
                if (iBinder22 != null) {
                    IInterface iInterfaceQueryLocalInterface22 = iBinder22.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.IWritingComposerService");
                    if (iInterfaceQueryLocalInterface22 == null || !(iInterfaceQueryLocalInterface22 instanceof IWritingComposerService)) {
                        WritingComposerServiceProxy serviceProxy = new WritingComposerServiceProxy();
                        proxy = serviceProxy;
                        serviceProxy.remote = iBinder22;
                    } else {
                        proxy = (IWritingComposerService) iInterfaceQueryLocalInterface22;
                    }
                    break;
                }
                break;
            // Every other type, negatives included, casts the input to Bundle and wraps it in a
            // new Result. A non-Bundle input throws ClassCastException here.
            default:
                return new Result((Bundle) obj);
        }
        // Holds the local object, the new proxy, or null for a null binder; types 2 and 20 return
        // their local objects before reaching this point.
        return proxy;
    }
}
