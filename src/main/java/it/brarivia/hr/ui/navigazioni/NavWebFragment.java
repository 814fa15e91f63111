/*
 * Shows the web page of one Navigazione inside a WebView and links that page to the host screen
 * and to stored settings. The Navigazione travels through the argument bundle from newInstance to
 * V, and Z then sets up the WebView, its two clients and the HrAppJS script bridge before loading
 * the URL. onPageStarted records paginaCorrente, which the bridge later compares with the
 * navigation's host before it hands out stored credentials. File picking runs from
 * onShowFileChooser through the permission checks to startFileChooser, and ends in Q, n0 or
 * cancelFileChooser, each of which answers and clears the single pending filePathCallback. S must
 * store preferences before Z and the bridge read them.
 */
package it.brarivia.hr.ui.navigazioni;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

import c.b.c.l_2;
import c.b.c.x;
import c.i.c.a;
import c.m.b.m;
import c.m.b.p;
import c.m.b.z;
import c.r.j_2;

import hrapp.shared.core.model.errors.ConnessioneException;
import hrapp.shared.core.model.errors.MessaggioConnessioneException;
import hrapp.shared.core.model.errors.UrlErrataException;
import hrapp.shared.core.model.js.ConfigurazioneApp;
import hrapp.shared.core.model.js.DatiGps;
import hrapp.shared.core.ui.nav.AnnullaPermessiListener;
import hrapp.shared.core.ui.nav.ErroreConnessioneDialogListener;
import hrapp.shared.core.ui.nav.ErroreServerDialogListener;
import hrapp.shared.core.ui.nav.ErroreUrlDialogListener;
import hrapp.shared.core.ui.nav.NavFragment;
import hrapp.shared.core.ui.nav.RichiestaPermessiListener;
import hrapp.shared.core.ui.nav.WebDownloadListener;
import hrapp.shared.core.ui.nav.WebViewKeyListener;
import hrapp.shared.core.util.FileChooserHelper;

import it.brarivia.hr.R;
import it.brarivia.hr.oggetti.core.Navigazione;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class NavWebFragment extends m
{
	public static final int REQUEST_CODE_NONE = 0;

	/**
	 * Bundle key under which newInstance stores the Navigazione and V reads it back.
	 */
	private static final String KEY_NAVIGAZIONE = "keyNavWebFragment";

	// Costanti per la gestione del FileChooser
	static class FileChooserRequestCode
	{
		/**
		 * Request code for the chooser launch. startFileChooser copies it into
		 * fileChooserHelper.requestCode, so the checks in Q match the same value.
		 */
		static final int DELEGATED = 3;
	}
	/**
	 * Request code for the permission request made from onShowFileChooser. n0 reacts only to this
	 * code.
	 */
	private static final int REQUEST_CODE_PERMISSIONS_FILE_CHOOSER = 1001;

	public WebView webView;
	public Callbacks callbacks;
	/**
	 * At most one request is pending. It is set in onShowFileChooser and set back to null once Q
	 * or cancelFileChooser has answered it, so the page never receives two answers.
	 */
	public ValueCallback<Uri[]> filePathCallback; // callback del File Chooser
	public ProgressBar progressBar;
	public Navigazione navigazione;
	/**
	 * Volatile because the WebViewClient writes it while the JsBridge methods read it, and WebView
	 * calls those on its own background thread.
	 */
	public volatile String paginaCorrente; // pagina caricata per ultima, anche seguendo un link
	public FileChooserHelper fileChooserHelper;
	/**
	 * Set in S and null until then. Z, the page client and the bridge all read it without a null
	 * check.
	 */
	public SharedPreferences preferences;


	public NavWebFragment()
	{
	}


	/**
	 * Builds the fragment with the Navigazione packed under KEY_NAVIGAZIONE and hands the bundle
	 * to H0. V reads the same key back from k.
	 */
	public static NavWebFragment newInstance(Navigazione voceNavigazione)
	{
		NavWebFragment tab = new NavWebFragment();

		Bundle args = new Bundle();
		args.putParcelable(KEY_NAVIGAZIONE, voceNavigazione);
		tab.H0(args);


		return tab;
	}


	@SuppressWarnings("ConstantConditions")
	@Override
	public void V(Bundle savedInstanceState)
	{
		super.V(savedInstanceState);

		J0(true);

		fileChooserHelper = new FileChooserHelper(m());
		fileChooserHelper.mediaEnabled = true;
		navigazione = null;

		Bundle arguments = this.k;
		if(arguments != null)
			navigazione = arguments.getParcelable(KEY_NAVIGAZIONE);
	}


	@Override
	public View Z(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		String logMessage = "onCreateView() " + savedInstanceState;

		View view = inflater.inflate(R.layout.fragment_nav_web, container, false);

		webView = view.findViewById(R.id.webView);

		// Recupero la versione del WebView
		PackageManager pm = B0().getPackageManager();
		String webViewPackage = "com.google.android.webview";
		try
		{
			PackageInfo webViewPackageInfo = pm.getPackageInfo(webViewPackage, 0);
			String versionName = webViewPackageInfo.versionName;
		}
		catch(PackageManager.NameNotFoundException ex)
		{
			ex.getMessage();
		}

		progressBar = view.findViewById(R.id.progressBar);
		// Kept hidden until onPageStarted shows it. onPageFinished hides it again.
		progressBar.setVisibility(View.GONE);

		// The WebView gets its clients, settings and bridge only when both navigazione and m() are
		// non-null. Otherwise it stays an empty view.
		if(navigazione != null)
		{
			l_2 appCompatActivity = (l_2) m();
			if(appCompatActivity != null)
			{
				c.b.c.a actionBar = appCompatActivity.I();
				if(actionBar != null)
					((x) actionBar).g.j(navigazione.titolo);
				p activity = m();
				webView.setWebViewClient(new NavWebViewClient());
				// The debug flag is read once here, so a later change to it affects console toasts
				// only after the view is built again. The page client rereads the flag on every
				// page.
				webView.setWebChromeClient(new WebChromeClientExt(activity, preferences.getBoolean("imp_modalita_debug", false)));

				webView.getSettings().setAppCacheEnabled(true);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setBuiltInZoomControls(true);
				webView.getSettings().setDisplayZoomControls(false);
				webView.getSettings().setAllowFileAccess(true);
				webView.getSettings().setAllowContentAccess(true);
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.getSettings().setUseWideViewPort(true);

				String userAgent = "Mozilla/5.0 (Linux; Android 9; Pixel 3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.136 Mobile Safari/537.36";
				userAgent += ";INAZ APP";

				webView.getSettings().setUserAgentString(userAgent);

				// Page scripts reach the JsBridge methods marked @JavascriptInterface under the
				// name HrAppJS.
				webView.addJavascriptInterface(new JsBridge(m()), "HrAppJS");

				webView.setDownloadListener(new WebDownloadListener(this));
				webView.setOnKeyListener(new WebViewKeyListener(this));

				String navUrl = navigazione.url;
				try
				{
					// The URI is built only to check its syntax. For example, a URL containing a
					// space throws here, so loadUrl is skipped. Only a LOGIN navigation then shows
					// an error dialog through ErroreUrlDialogListener. Any other type leaves the
					// page blank.
					new URI(navigazione.url);
					webView.loadUrl(navigazione.url);
				}
				catch(URISyntaxException ex)
				{
					if(navigazione.tipo != null && navigazione.tipo.equals(Navigazione.Tipo.LOGIN))
					{
						UrlErrataException urlErrataException = new UrlErrataException(ex.getMessage(), navigazione.url);
						e.b.a.d.a.U(q(), urlErrataException, new ErroreUrlDialogListener(this));
					}
					else
						ex.getMessage();
				}
			}
		}
		return view;
	}


	@Override
	public void Y(Menu menu, MenuInflater menuInflater)
	{
		if(navigazione != null && navigazione.tipo != null)
		{
			switch(navigazione.tipo.ordinal())
			{
				case 0:
				case 1:
					menuInflater.inflate(R.menu.menu_login, menu);
					break;

				default:
					menuInflater.inflate(R.menu.menu_navigazione, menu);
					break;
			}
		}
		else
			menuInflater.inflate(R.menu.menu_navigazione, menu);
	}


	@Override
	public void S(Context context)
	{
		super.S(context);

		if(context instanceof NavFragment.Callbacks)
		{
			this.callbacks = (Callbacks) context;
		}
		else
		{
			throw new ClassCastException(String.format(J(R.string.activity_deve_implementare_callbacks),
													   "NavWebFragment.Callbacks"));
		}

		this.preferences = j_2.a(context);
	}


	@Override
	public void j0()
	{
		I = true;
	}


	@Override
	public void o0()
	{
		I = true;
	}


	@Override
	public void p0(Bundle outState)
	{
		String logMessage = "onSaveInstanceState: " + outState;
	}


	@Override
	public void b0()
	{
		I = true;

		// After this every bridge method that forwards to callbacks finds null and does nothing.
		callbacks = null;
	}


	@Override
	public void n0(int requestCode, String[] permissions, int[] grantResults)
	{
		if(q() == null)
			return;

		switch(requestCode)
		{
			case REQUEST_CODE_PERMISSIONS_FILE_CHOOSER:
			{
				// One granted permission is enough. With results {DENIED, GRANTED} the flag
				// becomes false and the chooser opens offering only what that permission allows.
				// An empty result array, as from an interrupted request, leaves the flag true and
				// cancels.
				boolean permessiRifiutati = true;
				for(int grantResult : grantResults)
				{
					if(grantResult == PackageManager.PERMISSION_GRANTED)
					{
						permessiRifiutati = false;
						break;
					}
				}
				if(!permessiRifiutati)
					startFileChooser();
				else
					cancelFileChooser();
				break;
			}

			default:
				break;
		}
	}


	@Override
	public void Q(int requestCode, int resultCode, Intent intent)
	{
		String logMessage = "onActivityResult requestCode " + requestCode + ", resultCode " + resultCode + ", intent " + intent;

		if(requestCode == FileChooserRequestCode.DELEGATED)
		{
			if(filePathCallback == null)
			{
				super.Q(requestCode, resultCode, intent);
				return;
			}

			Uri result = null;

			// Always true after startFileChooser, which stores DELEGATED in the helper.
			if(requestCode == fileChooserHelper.requestCode)
			{
				File file = new File(fileChooserHelper.cameraFilePath);
				if(resultCode == Activity.RESULT_OK)
				{
					if(intent != null && intent.getData() != null)
					{
						// È stato scelto un file: la foto preparata per la fotocamera non serve
						if(file.exists())
							file.delete();
						result = intent.getData();
					}
					else if(file.exists())
					{
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						scanIntent.setData(Uri.fromFile(file));
						fileChooserHelper.context.sendBroadcast(scanIntent);
						result = FileProvider.b(fileChooserHelper.context, "it.brarivia.hr.fileprovider", file);
					}
				}
				else if(file.exists())
				{
					file.delete();
				}
			}

			if(result != null)
			{
				Uri[] uris = new Uri[1];
				uris[0] = result;
				filePathCallback.onReceiveValue(uris);
			}
			else
				filePathCallback.onReceiveValue(null);

			// Cleared so that a later cancelFileChooser cannot answer the same request a second
			// time.
			filePathCallback = null;
		}
		else
			cancelFileChooser();
	}


	public final void startFileChooser()
	{
		fileChooserHelper.cameraFilePath = "";
		fileChooserHelper.requestCode = FileChooserRequestCode.DELEGATED;

		PackageManager packageManager = fileChooserHelper.context.getPackageManager();
		ArrayList<Intent> intentList = new ArrayList<>();

		Intent chooserIntent = null;

		// Gallery Intent (ACTION_GET_CONTENT)
		Intent firstIntent = null;
		if(a.a(fileChooserHelper.context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
		{
			firstIntent = new Intent(Intent.ACTION_GET_CONTENT);
			firstIntent.setType("*/*");
			if(!FileChooserHelper.isIntentAvailable(packageManager, firstIntent))
				firstIntent = null;
		}

		if(fileChooserHelper.mediaEnabled)
		{
			// Gallery Intent (ACTION_PICK)
			if(a.a(fileChooserHelper.context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
			{
				Intent pickIntent = new Intent(Intent.ACTION_PICK);
				pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				if(FileChooserHelper.isIntentAvailable(packageManager, pickIntent))
				{
					if(firstIntent == null)
						firstIntent = pickIntent;
					else
						intentList.add(pickIntent);
				}
			}

			// Camera Intent
			if(a.a(fileChooserHelper.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
			{
				Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if(FileChooserHelper.isIntentAvailable(packageManager, captureIntent))
				{
					if(firstIntent == null)
						firstIntent = captureIntent;
					else
						intentList.add(captureIntent);

					// The temp file goes in the cache directory with a timestamp prefix and a .jpg
					// suffix. Its path is stored so Q can find or delete it. If creation fails,
					// the camera is still offered but without EXTRA_OUTPUT.
					File file = null;
					try
					{
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_", Locale.getDefault());
						String fileName = simpleDateFormat.format(new Date());

						File internalCacheFolder = fileChooserHelper.context.getCacheDir();
						file = File.createTempFile(fileName, ".jpg", internalCacheFolder);
					}
					catch(IOException ex)
					{
						ex.printStackTrace();
					}

					if(file != null)
					{
						fileChooserHelper.cameraFilePath = file.getAbsolutePath();
						String logMessage = "creato file " + file;

						Uri uri = FileProvider.b(fileChooserHelper.context, "it.brarivia.hr.fileprovider", file);
						captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					}
				}
			}
		}

		if (firstIntent != null)
		{
			chooserIntent = Intent.createChooser(firstIntent, fileChooserHelper.context.getString(R.string.seleziona_un_file));
			if(intentList.size() > 0)
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[] {}));
		}
		// When no intent is available the request is answered with null at once, so the page is
		// not left waiting.
		if(chooserIntent == null)
			cancelFileChooser();
		else
			P0(chooserIntent, fileChooserHelper.requestCode);
	}


	/**
	 * Answers the pending request with no files and clears it. It is safe to call when nothing is
	 * pending.
	 */
	public final void cancelFileChooser()
	{
		if(filePathCallback != null)
		{
			filePathCallback.onReceiveValue(null);
			filePathCallback = null;
		}
	}


	@Keep
	public class WebChromeClientExt extends WebChromeClient
	{
		private final Context m_context;
		private final boolean m_modalitaDebug;


		public WebChromeClientExt(Context context, boolean modalitaDebug)
		{
			m_context = context;
			m_modalitaDebug = modalitaDebug;
		}


		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> newFilePathCallback, FileChooserParams fileChooserParams)
		{
			// Always returns true, which tells WebView that the app now owns newFilePathCallback
			// and will answer it.
			String logMessage = "onShowFileChooser " + newFilePathCallback;

			// Annullo l'eventuale richiesta precedente
			cancelFileChooser();
			filePathCallback = newFilePathCallback;


			// Verifico i permessi

			p activity = m();
			if(activity != null)
			{
				String[] permissions = new String[] { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE };

				// There are three outcomes when a permission is missing. With the rationale flag
				// set, a dialog asks first. If at least one permission is granted, the chooser
				// opens at once with that subset and the other permission is never requested: for
				// example, camera granted and storage denied offers the camera only. With none
				// granted and no rationale, z0 asks directly, and n0 handles the answer.
				boolean hoPermessiSufficienti = false;
				boolean mostraRazionale = false;

				List<String> permessiDaRichiedere = new ArrayList<>();
				for(String permesso : permissions)
				{
					if(a.a(activity, permesso) != PackageManager.PERMISSION_GRANTED)
					{
						permessiDaRichiedere.add(permesso);

						// Spiegazione necessaria se il permesso è già stato negato in precedenza
						z host = NavWebFragment.this.x_2;
						if(host != null && host.j(permesso))
							mostraRazionale = true;
					}
					else
					{
						hoPermessiSufficienti = true;
					}
				}

				if(permessiDaRichiedere.isEmpty())
				{
					startFileChooser();
				}
				else
				{
					// Se è necessario mostro un messaggio esplicativo all'utente e richiedo i permessi

					permessiDaRichiedere.toArray(permissions = new String[permessiDaRichiedere.size()]);

					if(mostraRazionale)
					{
						new AlertDialog.Builder(m())
								.setTitle(R.string.richiesta_permessi)
								.setMessage(R.string.richiesta_razionale_permessi_selezone_file_e_foto)
								.setPositiveButton(android.R.string.ok, new RichiestaPermessiListener(NavWebFragment.this, permissions))
								.setNegativeButton(android.R.string.cancel, new AnnullaPermessiListener(NavWebFragment.this))
								.create()
								.show();
					}
					else if(hoPermessiSufficienti)
					{
						startFileChooser();
					}
					else
					{
						z0(permissions, REQUEST_CODE_PERMISSIONS_FILE_CHOOSER);
					}
				}
			}

			return true;
		}


		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage)
		{
			// Source and line are appended only when the message carries a non-empty source id.
			// The toast appears only in debug mode, and the message is always passed on to the
			// default handling.
			String mess = "console javascript: '" + consoleMessage.message() + "'";
			if(!consoleMessage.sourceId().equals(""))
				mess += " from line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId();
			if(m_modalitaDebug)
				Toast.makeText(m_context, mess, Toast.LENGTH_LONG).show();
			return super.onConsoleMessage(consoleMessage);
		}
	}


	/**
	 * Follows page loads for the progress bar and paginaCorrente, hands mail, phone and SMS links
	 * to other apps, and turns main-frame errors into dialogs.
	 */
	public class NavWebViewClient extends WebViewClient
	{
		@Override
		public void onPageStarted(WebView webView, String url, Bitmap favicon)
		{
			// Records every URL that starts loading, including links the user follows, so the
			// bridge checks the page actually shown and not only the first URL.
			paginaCorrente = url;
			progressBar.setVisibility(View.VISIBLE);
		}


		@Override
		public void onPageFinished (WebView view, String url)
		{
			super.onPageFinished(view, url);

			progressBar.setVisibility(View.GONE);

			// In debug mode the cookie header is split into name=value pairs, and the value of the
			// first session-id cookie is shown in a toast. Because the pair is split on every '=',
			// a value that itself contains '=' is shown only up to that character. For example,
			// "a=1; ASP.NET_SessionId=xyz" shows "xyz".
			if(preferences.getBoolean("imp_modalita_debug", false))
			{
				String scon = CookieManager.getInstance().getCookie(url);
				if (scon != null)
				{
					String[] campi = scon.split("; ");
					for(String campo : campi)
					{
						String[] scc = campo.split("=");
						if(scc.length > 1)
						{
							if(scc[0].equals("ASP.NET_SessionId"))
							{
								Toast.makeText(NavWebFragment.this.q(), scc[1], Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}

				}
			}
		}


		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
		{
			// Gestisco le seguenti uri:
			//
			//		mailto:	Apre l'app di Email predefinita
			//		tel:	Apre l'app di MakeCall predefinita
			//		sms:	Apre l'app dei Messaggi predefinita

			if(NavWebFragment.this.m() == null)
				return false;

			String uri = request.getUrl().toString();

			// Email
			if(uri.startsWith("mailto:"))
			{
				// The mailto fields become an ACTION_SEND text message. Returning true afterwards
				// keeps the WebView on the current page even when no app handles the intent.
				MailTo mailTo = MailTo.parse(uri);

				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { mailTo.getTo() });
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, mailTo.getSubject());
				intent.putExtra(android.content.Intent.EXTRA_CC, mailTo.getCc());
				intent.putExtra(android.content.Intent.EXTRA_TEXT, mailTo.getBody());

				try
				{
					NavWebFragment.this.m().startActivity(intent);
				}
				catch (ActivityNotFoundException ex)
				{
					// nessuna app gestisce il link (es. un tablet senza telefono)
				}
				return true;
			}

			// Telefono
			if(uri.startsWith("tel:"))
			{
				// ACTION_DIAL only opens the dialer with the number filled in and does not place
				// the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
				try
				{
					NavWebFragment.this.m().startActivity(intent);
				}
				catch (ActivityNotFoundException ex)
				{
					// nessuna app gestisce il link (es. un tablet senza telefono)
				}
				return true;
			}

			// Sms
			if(uri.startsWith("sms:"))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				try
				{
					NavWebFragment.this.m().startActivity(intent);
				}
				catch (ActivityNotFoundException ex)
				{
					// nessuna app gestisce il link (es. un tablet senza telefono)
				}
				return true;
			}

			// Any other scheme is left to the default handling, which lets the WebView load it.
			return super.shouldOverrideUrlLoading(view, request);
		}


		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
		{
			super.onReceivedError(view, request, error);

			// Errors on subresources such as images or scripts are ignored. Only a main-frame
			// failure shows a dialog.
			if(request.isForMainFrame())
			{
				ConnessioneException connessioneException;

				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				{
					// Verifico se il WebView supporta la descrizione dell'errore
					HashSet<c.a0.a.a> features = new HashSet<>();
					// Collects the entries of c.a0.a.c_2.values() whose j() equals the feature
					// name and throws if there are none. The description is used only if one of
					// them reports true from h(). Otherwise, and below API 23, the exception
					// carries empty text.
					Collections.addAll(features, c.a0.a.c_2.values());
					HashSet<c.a0.a.a> featureRichieste = new HashSet<>();
					for(c.a0.a.a feature : features)
					{
						if(feature.j().equals("WEB_RESOURCE_ERROR_GET_DESCRIPTION"))
							featureRichieste.add(feature);
					}
					if(featureRichieste.isEmpty())
						throw new RuntimeException("Unknown feature WEB_RESOURCE_ERROR_GET_DESCRIPTION");

					boolean descrizioneSupportata = false;
					for(c.a0.a.a feature : featureRichieste)
					{
						if(feature.h())
						{
							descrizioneSupportata = true;
							break;
						}
					}

					if(descrizioneSupportata)
					{
						String logMessage = "onReceivedError " + error.getDescription() + " <- " + request.getUrl();
						connessioneException = new ConnessioneException(error.getDescription().toString(), error.getDescription().toString(), request.getUrl().toString());
						showError(view, connessioneException);
						return;
					}
				}
				String logMessage = "onReceivedError " + request.getUrl();
				connessioneException = new ConnessioneException("", "", request.getUrl().toString());
				showError(view, connessioneException);
			}
		}


		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
		{
			super.onReceivedHttpError(view, request, errorResponse);

			if (request.isForMainFrame())
			{
				String logMessage = "onReceivedHttpError() " + errorResponse.getReasonPhrase() + " (" + errorResponse.getStatusCode() + ") <- " + request.getUrl();
				// The detail joins the reason phrase and status code, for example "Not Found 404".
				ConnessioneException connessioneException = new ConnessioneException(errorResponse.getReasonPhrase(), errorResponse.getReasonPhrase() + " " + errorResponse.getStatusCode(), request.getUrl().toString());
				showError(view, connessioneException);
			}
		}


		public final void showError(WebView webView, ConnessioneException connessioneException)
		{
			p activity = NavWebFragment.this.m();
			// No dialog is shown for a missing or finishing activity. showError reads navigazione
			// without a check, and it can do so because this client is installed only when
			// navigazione is non-null.
			if(activity != null && !activity.isFinishing())
			{
				Navigazione.Tipo tipo = navigazione.tipo;
				if(tipo != null)
				{
					boolean evitaMessaggioServerNonRaggiungibile =
							tipo.equals(Navigazione.Tipo.WELCOME) || navigazione.tipo.equals(Navigazione.Tipo.LOGIN);

					// WELCOME and LOGIN pages get the URL-error message with a listener that keeps
					// the WebView. Every other type gets the connection message through
					// ErroreConnessioneDialogListener. A null tipo shows nothing.
					if(evitaMessaggioServerNonRaggiungibile)
					{
						String messaggio = activity.getString(R.string.messaggio_url_errata_exception);
						e.b.a.d.a.I0(activity, messaggio, connessioneException.dettaglio, new ErroreServerDialogListener(this, webView));
					}
					else
					{
						MessaggioConnessioneException messaggioException = new MessaggioConnessioneException(R.string.messaggio_connessione_exception, connessioneException.dettaglio);
						e.b.a.d.a.U(NavWebFragment.this.q(), messaggioException, new ErroreConnessioneDialogListener(webView));
					}
				}
			}
		}
	}


	/**
	 * Methods that page scripts call as HrAppJS. Each forward to callbacks is skipped once b0 has
	 * cleared it.
	 */
	public class JsBridge
	{
		public final Context context;

		public JsBridge(Context context)
		{
			this.context = context;
		}


		@JavascriptInterface
		public void AccediConQrCode()
		{
			if(callbacks != null)
				callbacks.onQrCodeLoginRequested();
		}


		@JavascriptInterface
		public void AperturaTicketAssistenza()
		{
			if(callbacks != null)
				callbacks.onTicketRequested();
		}


		@JavascriptInterface
		public void MostraAvviso(String messaggio)
		{
			e.b.a.d.a.I0(context, messaggio, null, null);
		}


		@JavascriptInterface
		public void MostraMessaggio(String messaggio)
		{
			Toast.makeText(context, messaggio, Toast.LENGTH_LONG).show();
		}


		@JavascriptInterface
		public void EsciDaWebView()
		{
			if (m() != null)
			{
				m().D().W();
			}
		}


		@JavascriptInterface
		public void SalvaConfigurazioneApp(String serverUrl, String username, String password, boolean ricorda, String oAuthProvider, String oAuthToken, String oAuthRefreshToken)
		{
			// apply updates the in-memory preferences at once and writes them to disk in the
			// background. All seven keys are overwritten, including with null values if the page
			// passes them.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("imp_url_server", serverUrl);
			editor.putString("imp_username", username);
			editor.putString("imp_password", password);
			editor.putBoolean("imp_ricordaAccount", ricorda);
			editor.putString("imp_OAuthProvider", oAuthProvider);
			editor.putString("imp_OAuthToken", oAuthToken);
			editor.putString("imp_OAuthRefreshToken", oAuthRefreshToken);
			editor.apply();

			String.format("HrAppJS.SalvaConfigurazioneApp(%s, %s, %s, %s)", serverUrl, username, password, ricorda);
		}


		@JavascriptInterface
		public void SalvaConfigurazioneApp(String serverUrl, String username, String password, boolean ricorda)
		{
			// The short overload stores empty OAuth values, so it erases any token saved earlier.
			SalvaConfigurazioneApp(serverUrl, username, password, ricorda, "", "", "");
		}


		@JavascriptInterface
		public ConfigurazioneApp LeggiConfigurazioneApp()
		{
			ConfigurazioneApp infoConfigurazioneWebView = new ConfigurazioneApp();
			// The server URL and the remember flag are always returned. Username, password and
			// OAuth values are filled in only when paginaCorrente has exactly the host of
			// navigazione.url. A page on another host, or on a different subdomain of the same
			// host, receives the object with those fields left at their defaults.
			infoConfigurazioneWebView.urlServer = preferences.getString("imp_url_server", "");
			// Le credenziali vanno solo a una pagina dell'host della navigazione aperta dall'app,
			// non a una pagina raggiunta seguendo un link verso un altro host.
			String host = paginaCorrente == null ? null : Uri.parse(paginaCorrente).getHost();
			if(host != null && navigazione != null && navigazione.url != null && host.equals(Uri.parse(navigazione.url).getHost()))
			{
				infoConfigurazioneWebView.setUsername(preferences.getString("imp_username", ""));
				infoConfigurazioneWebView.setPassword(preferences.getString("imp_password", ""));
				infoConfigurazioneWebView.oAuthProvider = preferences.getString("imp_OAuthProvider", "");
				infoConfigurazioneWebView.oAuthToken = preferences.getString("imp_OAuthToken", "");
				infoConfigurazioneWebView.oAuthRefreshToken = preferences.getString("imp_OAuthRefreshToken", "");
			}
			infoConfigurazioneWebView.setRicordami(preferences.getBoolean("imp_ricordaAccount", false));

			String logMessage = "HrAppJS.LeggiConfigurazioneApp() " + infoConfigurazioneWebView;

			return infoConfigurazioneWebView;
		}


		@JavascriptInterface
		public DatiGps LeggiDatiGps()
		{
			return new DatiGps(3);
		}


		@JavascriptInterface
		public void RicaricaConfigurazioneApp()
		{
			if(callbacks != null)
				callbacks.onConfigurationReload();
		}
	}


	/**
	 * Implemented by the context the fragment attaches to. S rejects any context that does not
	 * implement it.
	 */
	public interface Callbacks
	{
		void onNavigazioneChanged(Navigazione navigazione);

		void onLoginStateChanged(boolean paginaLoginAttiva);

		/**
		 * Richiesta di 'Accesso tramite QrCode' dalla pagina caricata nella WebView.
		 */
		void onQrCodeLoginRequested();

		/**
		 * Richiesta di apertura di un 'Ticket di assistenza' dalla pagina caricata nella WebView.
		 */
		void onTicketRequested();

		/**
		 * Richiesta di ricaricare la configurazione dell'app.
		 */
		void onConfigurationReload();
	}
}
